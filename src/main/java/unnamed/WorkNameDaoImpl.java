/*
 * Writes and reads rows of the WorkName table through Room. The constructor builds an insertion
 * adapter whose INSERT OR IGNORE statement binds a WorkName's name and work_spec_id. a() runs that
 * insert inside a transaction, and b() returns every name whose work_spec_id matches the argument.
 * Both methods use the same RoomDatabase and first assert they are not inside a suspending
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkName;

import java.util.ArrayList;
import java.util.List;

public final class WorkNameDaoImpl implements WorkNameTable {
  public final  RoomDatabase __db;

  public final  EntityInsertionAdapter __insertionAdapterOfWorkName;

  public WorkNameDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the adapter's SQL, and bind fills its two 1-based placeholders from the
    // entity, binding NULL explicitly for null fields. OR IGNORE skips a row that breaks a table
    // constraint instead of raising an error.
    this.__insertionAdapterOfWorkName = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (WorkName) value);
      }

      public void bind(SupportSQLiteStatement stmt, WorkName value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.workSpecId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.workSpecId);
        }
      }
    };
  }

  @Override
  public void a(final WorkName workName) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
    // exception from insert rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkName.insert(workName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List b(final String workSpecId) {
    // The statement is borrowed from Room's pool and released in finally together with the cursor.
    // An unmatched id yields an empty list, built from column 0, the only selected column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1);
    int _argIndex = 1;
    if (workSpecId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workSpecId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }
}
