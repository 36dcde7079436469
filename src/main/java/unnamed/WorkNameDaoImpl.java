package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class WorkNameDaoImpl implements d35 {
  public final  np3 __db;

  public final  z21 __insertionAdapterOfWorkName;

  public WorkNameDaoImpl(np3 __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkName = new z21(__db) {
      @Override
      public String d() {
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void g(y84 stmt, Object value) {
        bind(stmt, (c35) value);
      }

      public void bind(y84 stmt, c35 value) {
        if (value.a == null) {
          stmt.v1(1);
        } else {
          stmt.O0(1, value.a);
        }
        if (value.b == null) {
          stmt.v1(2);
        } else {
          stmt.O0(2, value.b);
        }
      }
    };
  }

  @Override
  public void a(final c35 workName) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfWorkName.i(workName);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public List b(final String workSpecId) {
    final qp3 _statement = qp3.d("SELECT name FROM workname WHERE work_spec_id=?", 1);
    int _argIndex = 1;
    if (workSpecId == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, workSpecId);
    }
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String item;
        item = _cursor.getString(0);
        _result.add(item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }
}
