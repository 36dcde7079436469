package unnamed;

import android.database.Cursor;

import com.elsatro.statistic.model.StatisticBean;
import com.elsatro.statistic.model.StatisticFilterBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class StatisticDaoImpl implements StatisticDao {
  public final np3 __db;

  public final z21 __insertionAdapterOfStatisticBean;

  public final z21 __insertionAdapterOfStatisticFilterBean;

  public final zy3 __preparedStmtOfClearStatistic;

  public final zy3 __preparedStmtOfClearFilter;

  public StatisticDaoImpl(np3 __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticBean = new z21(__db) {
      @Override
      public String d() {
        return QueryText.text("", "");
      }

      @Override
      public void g(y84 statement, Object item) {
        StatisticBean value = (StatisticBean) item;
        if (value.getId() == null) {
          statement.v1(1);
        } else {
          statement.O0(1, value.getId());
        }
        if (value.getContent() == null) {
          statement.v1(2);
        } else {
          statement.O0(2, value.getContent());
        }
      }
    };
    this.__insertionAdapterOfStatisticFilterBean = new z21(__db) {
      @Override
      public String d() {
        return QueryText.text("", "");
      }

      @Override
      public void g(y84 statement, Object item) {
        StatisticFilterBean value = (StatisticFilterBean) item;
        if (value.getId() == null) {
          statement.v1(1);
        } else {
          statement.O0(1, value.getId());
        }
        if (value.getA1() == null) {
          statement.v1(2);
        } else {
          statement.O0(2, value.getA1());
        }
        if (value.getA2() == null) {
          statement.v1(3);
        } else {
          statement.O0(3, value.getA2());
        }
        if (value.getA3() == null) {
          statement.v1(4);
        } else {
          statement.O0(4, value.getA3());
        }
        if (value.getA4() == null) {
          statement.v1(5);
        } else {
          statement.O0(5, value.getA4());
        }
        if (value.getA5() == null) {
          statement.v1(6);
        } else {
          statement.O0(6, value.getA5());
        }
        if (value.getA6() == null) {
          statement.v1(7);
        } else {
          statement.O0(7, value.getA6());
        }
        if (value.getA7() == null) {
          statement.v1(8);
        } else {
          statement.O0(8, value.getA7());
        }
        if (value.getA8() == null) {
          statement.v1(9);
        } else {
          statement.O0(9, value.getA8());
        }
      }
    };
    this.__preparedStmtOfClearStatistic = new zy3(__db) {
      @Override
      public String d() {
        final String _query = QueryText.text("", "");
        return QueryText.text("", "");
      }
    };
    this.__preparedStmtOfClearFilter = new zy3(__db) {
      @Override
      public String d() {
        final String _query = QueryText.text("", "");
        return QueryText.text("", "");
      }
    };
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<StatisticBean> statistics) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfStatisticBean.h(statistics);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insertFilters(List<StatisticFilterBean> filters) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfStatisticFilterBean.h(filters);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public void clearAll() {
    __db.d();
    final y84 _stmt = __preparedStmtOfClearStatistic.a();
    __db.e();
    try {
      _stmt.C();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfClearStatistic.f(_stmt);
    }
  }

  @Override
  public void clearFilters() {
    __db.d();
    final y84 _stmt = __preparedStmtOfClearFilter.a();
    __db.e();
    try {
      _stmt.C();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfClearFilter.f(_stmt);
    }
  }

  @Override
  public List<StatisticBean> getAll() {
    final String _sql = QueryText.text("", "");
    final qp3 _statement = qp3.d(QueryText.text("", ""), 0);
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = di0.d(_cursor, QueryText.text("", ""));
      final int _cursorIndexOfContent = di0.d(_cursor, QueryText.text("", ""));
      final List<StatisticBean> _result = new ArrayList<StatisticBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StatisticBean _item;
        _item = new StatisticBean();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public StatisticBean findById(String id) {
    final String _sql = QueryText.text("", "");
    final qp3 _statement = qp3.d(QueryText.text("", ""), 1);
    if (id == null) {
      _statement.v1(1);
    } else {
      _statement.O0(1, id);
    }
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = di0.d(_cursor, QueryText.text("", ""));
      final int _cursorIndexOfContent = di0.d(_cursor, QueryText.text("", ""));
      final StatisticBean _result;
      if (_cursor.moveToFirst()) {
        _result = new StatisticBean();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public Single<List<String>> queryContents(String level, float startScore, float endScore) {
    final String _sql = QueryText.text("", "");
    final qp3 _statement = qp3.d(QueryText.text("", ""), 3);
    if (level == null) {
      _statement.v1(1);
    } else {
      _statement.O0(1, level);
    }
    _statement.k(2, startScore);
    _statement.k(3, endScore);
    return tq3.a(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = ni0.b(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.j();
      }
    });
  }

  @Override
  public Single<List<String>> queryIdsSingle(String level, float startScore, float endScore) {
    final String _sql = QueryText.text("", "");
    final qp3 _statement = qp3.d(QueryText.text("", ""), 3);
    if (level == null) {
      _statement.v1(1);
    } else {
      _statement.O0(1, level);
    }
    _statement.k(2, startScore);
    _statement.k(3, endScore);
    return tq3.a(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = ni0.b(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.j();
      }
    });
  }

  @Override
  public Single<List<String>> queryIds(String level, float filterLevel) {
    final String _sql = QueryText.text("", "");
    final qp3 _statement = qp3.d(QueryText.text("", ""), 2);
    if (level == null) {
      _statement.v1(1);
    } else {
      _statement.O0(1, level);
    }
    _statement.k(2, filterLevel);
    return tq3.a(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = ni0.b(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.j();
      }
    });
  }

  @Override
  public int countMatching(String level, float startScore, float endScore) {
    final String _sql = QueryText.text("", "");
    final qp3 _statement = qp3.d(QueryText.text("", ""), 3);
    if (level == null) {
      _statement.v1(1);
    } else {
      _statement.O0(1, level);
    }
    _statement.k(2, startScore);
    _statement.k(3, endScore);
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public Single<Integer> getCountSingle() {
    final String _sql = QueryText.text("", "");
    final qp3 _statement = qp3.d(QueryText.text("", ""), 0);
    return tq3.a(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = ni0.b(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new lz0(QueryText.text("", "") + _statement.a());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.j();
      }
    });
  }
}
