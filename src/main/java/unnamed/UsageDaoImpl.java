/*
 * Implements the DAO for UsageBean rows over a RoomDatabase. Two insertion adapters bind the same
 * seven bean values to positional parameters, and a shared statement is reused by deleteAll. Each
 * write runs inside a transaction that commits only if no exception escapes. Each read obtains a
 * pooled statement, binds its arguments from index 1 and runs it through DBUtil.query. Matching
 * columns are copied into new beans, and the cursor is closed and the statement released in a
 * finally block. Every SQL string and column name comes from StringDecoder.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.elsatro.usage.model.UsageBean;
import com.elsatro.usage.model.UsageReqBean;
import com.elsatro.usage.model.UsageReqParamsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UsageDaoImpl implements UsageDao{
  /**
   * The single database behind every adapter, statement, transaction and query in this class.
   */
  public final RoomDatabase __db;

  /**
   * This adapter and the replacement adapter use identical binding code and differ only in their
   * query text.
   */
  public final EntityInsertionAdapter __insertionAdapterOfUsageBean;

  /**
   * insert and insertAll use this adapter for their writes.
   */
  public final EntityInsertionAdapter __replacementAdapterOfUsageBean;

  /**
   * Compiled once and handed out through acquire, so each use must release it again, as deleteAll
   * does in its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UsageDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsageBean = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // The query text supplies the placeholders that bindUsage fills by index, so its parameter
        // order must match indexes 1 to 7.
        return StringDecoder.decode("", "");
      }

      // Raw adapter callback; forwards to the typed binding below
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object value) {
        // The cast means each entity given to this adapter has to be a UsageBean; any other type
        // fails with ClassCastException.
        bindUsage(stmt, (UsageBean) value);
      }

      // Binds indexes 1 to 7 in a fixed order: client update time, remote update time, remote id,
      // date, usage, ref and duration. Null strings go through bindNull instead of bindString, so
      // the column stores SQL NULL.
      public void bindUsage(final SupportSQLiteStatement stmt, final UsageBean value) {
        if (value.getClientUpdateTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientUpdateTime());
        }
        if (value.getRemoteUpdateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteUpdateTime());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemoteId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getUsage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsage());
        }
        if (value.getRef() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRef());
        }
        // Duration has no null branch, unlike the six strings, and is always bound as a long.
        stmt.bindLong(7, value.getDuration());
      }
    };
    this.__replacementAdapterOfUsageBean = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // Separate query text for this adapter; the bindings below must use the same seven
        // parameter positions.
        return StringDecoder.decode("", "");
      }

      // Raw adapter callback; forwards to the typed binding below
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object value) {
        bindUsage(stmt, (UsageBean) value);
      }

      // Repeats the seven-column binding above, so any change to the column order has to be made
      // in both adapters.
      public void bindUsage(final SupportSQLiteStatement stmt, final UsageBean value) {
        if (value.getClientUpdateTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientUpdateTime());
        }
        if (value.getRemoteUpdateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteUpdateTime());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemoteId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getUsage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsage());
        }
        if (value.getRef() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRef());
        }
        stmt.bindLong(7, value.getDuration());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the second decode result becomes the statement text; the first is discarded.
        StringDecoder.decode("", "");
        final String _query = StringDecoder.decode("", "");
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    // Returns an immutable empty list, since no type converters are needed for these columns.
    return Collections.emptyList();
  }

  @Override
  public void insert(final UsageBean usage) {
    // Room rejects a call made on the main thread here, before any transaction is opened.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block rolls the write back.
      __replacementAdapterOfUsageBean.insert(usage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List usages) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element rolls back every
      // row of this call.
      __replacementAdapterOfUsageBean.insert(usages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count that executeUpdateDelete returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UsageBean getUsage(final String clientId, final String remoteId, final String date) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Three arguments are declared, so indexes 1 to 3 below must line up with the placeholders in
    // the decoded SQL, in the order clientId, remoteId, date.
    final PooledStatement _statement = PooledStatement.obtain(_sql, 3);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    _argIndex = 3;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotMainThread();
    // The query runs with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query; a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final UsageBean _result;
      // Only the first row is mapped and any further rows are ignored; an empty result gives null
      // rather than an empty bean.
      if(_cursor.moveToFirst()) {
        _result = new UsageBean();
        final String _tmpClientUpdateTime;
        if (_cursor.isNull(_cursorIndexOfClientUpdateTime)) {
          _tmpClientUpdateTime = null;
        } else {
          _tmpClientUpdateTime = _cursor.getString(_cursorIndexOfClientUpdateTime);
        }
        _result.setClientUpdateTime(_tmpClientUpdateTime);
        final String _tmpRemoteUpdateTime;
        if (_cursor.isNull(_cursorIndexOfRemoteUpdateTime)) {
          _tmpRemoteUpdateTime = null;
        } else {
          _tmpRemoteUpdateTime = _cursor.getString(_cursorIndexOfRemoteUpdateTime);
        }
        _result.setRemoteUpdateTime(_tmpRemoteUpdateTime);
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        _result.setRemoteId(_tmpRemoteId);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final String _tmpUsage;
        if (_cursor.isNull(_cursorIndexOfUsage)) {
          _tmpUsage = null;
        } else {
          _tmpUsage = _cursor.getString(_cursorIndexOfUsage);
        }
        _result.setUsage(_tmpUsage);
        final String _tmpRef;
        if (_cursor.isNull(_cursorIndexOfRef)) {
          _tmpRef = null;
        } else {
          _tmpRef = _cursor.getString(_cursorIndexOfRef);
        }
        _result.setRef(_tmpRef);
        final int _tmpDuration;
        // Duration is read with getInt and no null branch, so the cursor's value for a NULL column
        // is passed straight to the setter.
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanups sit in finally, so the cursor is closed and the statement returned even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsageBean> getUsagesByKeys(final String remoteId, final String clientId) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Here remoteId is bound first and clientId second, the reverse of getUsage, so callers must
    // follow this parameter order.
    final PooledStatement _statement = PooledStatement.obtain(_sql, 2);
    int _argIndex = 1;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    _argIndex = 2;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // The list is sized from the row count; no rows yields an empty list, never null.
      final List<UsageBean> _result = new ArrayList<UsageBean>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once in
      // query order.
      while (_cursor.moveToNext()) {
        final UsageBean _item;
        _item = new UsageBean();
        final String _tmpClientUpdateTime;
        if (_cursor.isNull(_cursorIndexOfClientUpdateTime)) {
          _tmpClientUpdateTime = null;
        } else {
          _tmpClientUpdateTime = _cursor.getString(_cursorIndexOfClientUpdateTime);
        }
        _item.setClientUpdateTime(_tmpClientUpdateTime);
        final String _tmpRemoteUpdateTime;
        if (_cursor.isNull(_cursorIndexOfRemoteUpdateTime)) {
          _tmpRemoteUpdateTime = null;
        } else {
          _tmpRemoteUpdateTime = _cursor.getString(_cursorIndexOfRemoteUpdateTime);
        }
        _item.setRemoteUpdateTime(_tmpRemoteUpdateTime);
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpUsage;
        if (_cursor.isNull(_cursorIndexOfUsage)) {
          _tmpUsage = null;
        } else {
          _tmpUsage = _cursor.getString(_cursorIndexOfUsage);
        }
        _item.setUsage(_tmpUsage);
        final String _tmpRef;
        if (_cursor.isNull(_cursorIndexOfRef)) {
          _tmpRef = null;
        } else {
          _tmpRef = _cursor.getString(_cursorIndexOfRef);
        }
        _item.setRef(_tmpRef);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsageBean> getUsagesBetween(final String startDate, final String endDate) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // startDate is bound at index 1 and endDate at index 2; each is bound as SQL NULL when null.
    final PooledStatement _statement = PooledStatement.obtain(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final List<UsageBean> _result = new ArrayList<UsageBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsageBean _item;
        _item = new UsageBean();
        final String _tmpClientUpdateTime;
        if (_cursor.isNull(_cursorIndexOfClientUpdateTime)) {
          _tmpClientUpdateTime = null;
        } else {
          _tmpClientUpdateTime = _cursor.getString(_cursorIndexOfClientUpdateTime);
        }
        _item.setClientUpdateTime(_tmpClientUpdateTime);
        final String _tmpRemoteUpdateTime;
        if (_cursor.isNull(_cursorIndexOfRemoteUpdateTime)) {
          _tmpRemoteUpdateTime = null;
        } else {
          _tmpRemoteUpdateTime = _cursor.getString(_cursorIndexOfRemoteUpdateTime);
        }
        _item.setRemoteUpdateTime(_tmpRemoteUpdateTime);
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpUsage;
        if (_cursor.isNull(_cursorIndexOfUsage)) {
          _tmpUsage = null;
        } else {
          _tmpUsage = _cursor.getString(_cursorIndexOfUsage);
        }
        _item.setUsage(_tmpUsage);
        final String _tmpRef;
        if (_cursor.isNull(_cursorIndexOfRef)) {
          _tmpRef = null;
        } else {
          _tmpRef = _cursor.getString(_cursorIndexOfRef);
        }
        _item.setRef(_tmpRef);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsageBean> getUsageReqs(final String lastUpdateTime, final int limit) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final PooledStatement _statement = PooledStatement.obtain(_sql, 2);
    int _argIndex = 1;
    if (lastUpdateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastUpdateTime);
    }
    _argIndex = 2;
    // The limit is a primitive, so it is bound directly as a long with no null case.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final List<UsageBean> _result = new ArrayList<UsageBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsageBean _item;
        // Each row produces a UsageReqBean, which the list accepts as a UsageBean, so callers
        // receive that subtype.
        _item = new UsageReqBean();
        final String _tmpClientUpdateTime;
        if (_cursor.isNull(_cursorIndexOfClientUpdateTime)) {
          _tmpClientUpdateTime = null;
        } else {
          _tmpClientUpdateTime = _cursor.getString(_cursorIndexOfClientUpdateTime);
        }
        _item.setClientUpdateTime(_tmpClientUpdateTime);
        final String _tmpRemoteUpdateTime;
        if (_cursor.isNull(_cursorIndexOfRemoteUpdateTime)) {
          _tmpRemoteUpdateTime = null;
        } else {
          _tmpRemoteUpdateTime = _cursor.getString(_cursorIndexOfRemoteUpdateTime);
        }
        _item.setRemoteUpdateTime(_tmpRemoteUpdateTime);
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpUsage;
        if (_cursor.isNull(_cursorIndexOfUsage)) {
          _tmpUsage = null;
        } else {
          _tmpUsage = _cursor.getString(_cursorIndexOfUsage);
        }
        _item.setUsage(_tmpUsage);
        final String _tmpRef;
        if (_cursor.isNull(_cursorIndexOfRef)) {
          _tmpRef = null;
        } else {
          _tmpRef = _cursor.getString(_cursorIndexOfRef);
        }
        _item.setRef(_tmpRef);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UsageReqParamsBean getMaxRemoteInfo() {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // This query declares no bind arguments, so nothing is bound before it runs.
    final PooledStatement _statement = PooledStatement.obtain(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UsageReqParamsBean _result;
      if(_cursor.moveToFirst()) {
        _result = new UsageReqParamsBean();
        final String _tmpMaxRemoteUpdateTime;
        // Columns are read by position instead of by name: position 0 fills the max remote update
        // time and position 1 the max remote id, so the decoded SELECT must list them in that
        // order.
        if (_cursor.isNull(0)) {
          _tmpMaxRemoteUpdateTime = null;
        } else {
          _tmpMaxRemoteUpdateTime = _cursor.getString(0);
        }
        _result.setMaxRemoteUpdateTime(_tmpMaxRemoteUpdateTime);
        final String _tmpMaxRemoteId;
        if (_cursor.isNull(1)) {
          _tmpMaxRemoteId = null;
        } else {
          _tmpMaxRemoteId = _cursor.getString(1);
        }
        _result.setMaxRemoteId(_tmpMaxRemoteId);
      } else {
        // When the query returns no row, the method returns null instead of a bean with null
        // fields.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getLatestRemoteId() {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final PooledStatement _statement = PooledStatement.obtain(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when there is no row and when the first column is NULL, and callers
      // cannot tell these cases apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
