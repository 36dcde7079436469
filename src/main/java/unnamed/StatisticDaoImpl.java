/*
 * Room data-access code for two record kinds in one database: statistic records with an id and
 * content, and filter records with an id and eight string fields. The constructor builds one
 * insertion adapter for each kind and two reusable clear statements; insert and clear methods run
 * them inside a transaction. Blocking reads acquire a pooled query, bind arguments, map cursor
 * rows to objects and release the query. Single-returning reads bind their arguments immediately
 * and wrap the cursor work in a Callable passed to RxRoom.createSingle.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import com.elsatro.statistic.model.StatisticBean;
import com.elsatro.statistic.model.StatisticFilterBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class StatisticDaoImpl implements StatisticDao {
  /**
   * Every read and write goes through this database; blocking methods assert that they are off the
   * main thread before touching it.
   */
  public final RoomDatabase __db;

  /**
   * Writes StatisticBean rows by binding id and content to parameters 1 and 2.
   */
  public final EntityInsertionAdapter __insertionAdapterOfStatisticBean;

  /**
   * Writes StatisticFilterBean rows by binding id and the eight fields a1 to a8 to parameters 1
   * through 9.
   */
  public final EntityInsertionAdapter __insertionAdapterOfStatisticFilterBean;

  /**
   * Shared compiled clear statement: each use acquires it and releases it afterwards so the same
   * compiled statement can be reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearStatistic;

  public final SharedSQLiteStatement __preparedStmtOfClearFilter;

  public StatisticDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticBean = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return QueryText.text("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        // Parameter indexes are 1-based and must follow the column order of the insert text; a
        // null getter binds SQL NULL instead of failing.
        StatisticBean value = (StatisticBean) item;
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getContent());
        }
      }
    };
    this.__insertionAdapterOfStatisticFilterBean = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return QueryText.text("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        StatisticFilterBean value = (StatisticFilterBean) item;
        // Nine parameters: id at 1, then a1 to a8 at 2 to 9, each null field bound as NULL.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getA1() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getA1());
        }
        if (value.getA2() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getA2());
        }
        if (value.getA3() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getA3());
        }
        if (value.getA4() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getA4());
        }
        if (value.getA5() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getA5());
        }
        if (value.getA6() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getA6());
        }
        if (value.getA7() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getA7());
        }
        if (value.getA8() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getA8());
        }
      }
    };
    this.__preparedStmtOfClearStatistic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = QueryText.text("", "");
        return QueryText.text("", "");
      }
    };
    this.__preparedStmtOfClearFilter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = QueryText.text("", "");
        return QueryText.text("", "");
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<StatisticBean> statistics) {
    // The whole list is written in one transaction: setTransactionSuccessful before endTransaction
    // commits it, and an exception that skips that call rolls back every row.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatisticBean.insert(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFilters(List<StatisticFilterBean> filters) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatisticFilterBean.insert(filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotMainThread();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStatistic.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearStatistic.release(_stmt);
    }
  }

  @Override
  public void clearFilters() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFilter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFilter.release(_stmt);
    }
  }

  @Override
  public List<StatisticBean> getAll() {
    final String _sql = QueryText.text("", "");
    // Acquired with zero arguments; the count passed must match the placeholders in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(QueryText.text("", ""), 0);
    __db.assertNotMainThread();
    // No cancellation signal is passed, and false tells DBUtil not to copy the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws at this
      // point instead of misreading rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.text("", ""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.text("", ""));
      // The list is pre-sized to the cursor's row count.
      final List<StatisticBean> _result = new ArrayList<StatisticBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StatisticBean _item;
        _item = new StatisticBean();
        final String _tmpId;
        // SQL NULL columns map to null fields instead of empty strings.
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
      // The cursor is closed and the query returned to the pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StatisticBean findById(String id) {
    final String _sql = QueryText.text("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(QueryText.text("", ""), 1);
    // A null id binds SQL NULL rather than throwing.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.text("", ""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.text("", ""));
      final StatisticBean _result;
      // Only the first row is read; with no rows the method returns null.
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
      _statement.release();
    }
  }

  @Override
  public Single<List<String>> queryContents(String level, float startScore, float endScore) {
    final String _sql = QueryText.text("", "");
    // Three arguments: level at 1, startScore at 2 and endScore at 3. The float scores are bound
    // as doubles.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(QueryText.text("", ""), 3);
    if (level == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, level);
    }
    _statement.bindDouble(2, startScore);
    _statement.bindDouble(3, endScore);
    // The cursor is opened only inside call and closed after each run. The bound statement is
    // released only in the Callable's finalize, so repeated calls reuse it; this path makes no
    // main-thread assertion.
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Only column 0 is read; a NULL there adds a null entry to the list instead of
            // skipping the row.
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
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> queryIdsSingle(String level, float startScore, float endScore) {
    final String _sql = QueryText.text("", "");
    // Binds and maps exactly as queryContents does: level, then the two scores.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(QueryText.text("", ""), 3);
    if (level == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, level);
    }
    _statement.bindDouble(2, startScore);
    _statement.bindDouble(3, endScore);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> queryIds(String level, float filterLevel) {
    final String _sql = QueryText.text("", "");
    // Two arguments: level at 1 and filterLevel at 2, bound as a double.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(QueryText.text("", ""), 2);
    if (level == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, level);
    }
    _statement.bindDouble(2, filterLevel);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _statement.release();
      }
    });
  }

  @Override
  public int countMatching(String level, float startScore, float endScore) {
    final String _sql = QueryText.text("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(QueryText.text("", ""), 3);
    if (level == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, level);
    }
    _statement.bindDouble(2, startScore);
    _statement.bindDouble(3, endScore);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public Single<Integer> getCountSingle() {
    final String _sql = QueryText.text("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(QueryText.text("", ""), 0);
    // Unlike countMatching, a missing row or a NULL value is not turned into 0.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            // Throws EmptyResultSetException with the query's SQL appended, so the Single fails
            // instead of emitting null.
            throw new EmptyResultSetException(QueryText.text("", "") + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
