/*
 * Implements the StudyDao operations on a Room database. It writes StudyBean rows, clears them,
 * and reads them back as beans, as monthly totals, as sync parameters or as single scalar values.
 * Every read follows the same path: acquire a pooled RoomSQLiteQuery with a fixed argument count,
 * bind parameters by 1-based position, check the thread's transaction state, run the query through
 * DBUtil.query, map cursor columns to objects, then close the cursor and release the query in a
 * finally block. Writes run inside an explicit transaction that is marked successful only after
 * the statement finishes. The statement texts come from StringDecoder.decode, so the bind order in
 * each method must line up with the placeholders of that text.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.elsatro.study.model.MonthlyState;
import com.elsatro.study.model.StudyBean;
import com.elsatro.study.model.StudyReqBean;
import com.elsatro.study.model.StudyReqParamsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The constructor sets all state once, and every method shares it; Room compiles the adapters' and
 * the shared statement's SQL only when they are first acquired, not at construction.
 */
public final class StudyDaoImpl
  implements StudyDao
{
  /**
   * Every method runs against this database, and the adapters and the delete statement built in
   * the constructor are bound to this same instance.
   */
  public final RoomDatabase __db;
  
  public final EntityInsertionAdapter<StudyBean> __insertionAdapterOfStudyBean;
  
  /**
   * Both insert and insertAll write through this adapter, which binds each StudyBean to the nine
   * placeholders of its statement.
   */
  public final EntityInsertionAdapter<StudyBean> __insertionAdapterOfStudyBean_1;
  
  /**
   * Reusable compiled statement for deleteAll; each acquire must be paired with a release so Room
   * can hand the statement out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public StudyDaoImpl(RoomDatabase database)
  {
    this.__db = database;
    this.__insertionAdapterOfStudyBean = new EntityInsertionAdapter<StudyBean>(database)
    {
      @Override
      public String createQuery()
      {
        return StringDecoder.decode("", "");
      }
      
      // Binds positions 1 to 4 from the four String getters, using bindNull when a getter returns
      // null, then binds positions 5 to 9 from the int getters widened to long. For example, a
      // bean with a null date and a duration of 30 binds NULL at 4 and 30 at 6.
      @Override
      public void bind(SupportSQLiteStatement statement, StudyBean bean)
      {
        if (bean.getClientUpdateTime() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, bean.getClientUpdateTime());
        }
        if (bean.getRemoteUpdateTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, bean.getRemoteUpdateTime());
        }
        if (bean.getRemoteId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, bean.getRemoteId());
        }
        if (bean.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, bean.getDate());
        }
        statement.bindLong(5, bean.getModule());
        statement.bindLong(6, bean.getDuration());
        statement.bindLong(7, bean.getStudyCount());
        statement.bindLong(8, bean.getReviewCount());
        statement.bindLong(9, bean.getContinueDays());
      }
    };
    this.__insertionAdapterOfStudyBean_1 = new EntityInsertionAdapter<StudyBean>(database)
    {
      @Override
      public String createQuery()
      {
        return StringDecoder.decode("", "");
      }
      
      // The column order matches the first adapter. Changing one position here changes what insert
      // and insertAll write, so it must stay aligned with the placeholders of the statement text.
      @Override
      public void bind(SupportSQLiteStatement statement, StudyBean bean)
      {
        if (bean.getClientUpdateTime() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, bean.getClientUpdateTime());
        }
        if (bean.getRemoteUpdateTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, bean.getRemoteUpdateTime());
        }
        if (bean.getRemoteId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, bean.getRemoteId());
        }
        if (bean.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, bean.getDate());
        }
        statement.bindLong(5, bean.getModule());
        statement.bindLong(6, bean.getDuration());
        statement.bindLong(7, bean.getStudyCount());
        statement.bindLong(8, bean.getReviewCount());
        statement.bindLong(9, bean.getContinueDays());
      }
    };
    // Statement behind deleteAll, which binds no arguments before executing it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database)
    {
      @Override
      public String createQuery()
      {
        StringDecoder.decode("", "");
        return StringDecoder.decode("", "");
      }
    };
  }
  
  /**
   * Returns the shared immutable empty list from Collections; adding to it throws
   * UnsupportedOperationException.
   */
  public static List emptyList()
  {
    return Collections.emptyList();
  }
  
  @Override
  public void insertAll(List list)
  {
    // Room check that this blocking call is not made from inside a suspending transaction on the
    // current thread.
    this.__db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. Either every bean is inserted, or, if any insert
    // throws, none of them are kept.
    this.__db.beginTransaction();
    try
    {
      // The adapter acquires its statement once and reuses it for each element. An empty list
      // inserts nothing, but the empty transaction is still committed.
      this.__insertionAdapterOfStudyBean_1.insert(list);
      this.__db.setTransactionSuccessful();
    }
    finally
    {
      // Runs even when the insert throws; without the success mark set above, ending the
      // transaction rolls it back.
      this.__db.endTransaction();
    }
  }
  
  @Override
  public void deleteAll()
  {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends,
    // inside the finally block, so it goes back to Room even if the delete throws.
    SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try
    {
      // The affected-row count returned here is discarded, so the caller learns nothing about how
      // many rows were removed.
      statement.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    }
    finally
    {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(statement);
    }
  }
  
  @Override
  public void insert(StudyBean bean)
  {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try
    {
      // A single bean still gets its own transaction, so the write commits only once the insert
      // completes.
      this.__insertionAdapterOfStudyBean_1.insert(bean);
      this.__db.setTransactionSuccessful();
    }
    finally
    {
      this.__db.endTransaction();
    }
  }
  
  @Override
  public StudyReqParamsBean getSyncParams()
  {
    StringDecoder.decode("", "");
    // The query declares zero arguments, so nothing is bound before it runs.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 0);
    this.__db.assertNotSuspendingTransaction();
    StudyReqParamsBean params = null;
    // Passing false uses the cursor directly instead of copying it, and passing null supplies no
    // cancellation signal. The cursor therefore stays open until the finally block closes it.
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      // Only the first row is read; with no row the method returns null rather than an empty
      // StudyReqParamsBean. Columns are read by position, 0 for the update time and 1 for the id,
      // so the selected column order must stay fixed.
      if (cursor.moveToFirst())
      {
        params = new StudyReqParamsBean();
        params.setMaxRemoteUpdateTime(cursor.isNull(0) ? null : cursor.getString(0));
        params.setMaxRemoteId(cursor.isNull(1) ? null : cursor.getString(1));
      }
    }
    finally
    {
      cursor.close();
      // Returns the query object to Room's pool; it must not be used after this call.
      query.release();
    }
    return params;
  }
  
  @Override
  public Long getMaxUpdateTime(int module)
  {
    StringDecoder.decode("", "");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
    // The single argument is the module number, bound at position 1 as a long.
    query.bindLong(1, module);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      // Null is returned both when there is no row and when column 0 is NULL, so callers cannot
      // tell those two cases apart. A present value is boxed, for example 42 becomes Long 42.
      return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  @Override
  public List getMonthlyStates(int number)
  {
    StringDecoder.decode("", "");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
    query.bindLong(1, number);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    List<MonthlyState> states;
    try
    {
      // getCount sizes the list up front. The loop starts before the first row, so moveToNext
      // visits every row, and a result with no rows yields an empty, mutable list rather than
      // null.
      states = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        MonthlyState state = new MonthlyState();
        // Only month is null-checked; the three totals in columns 1 to 3 are read with getInt and
        // assigned directly to the public MonthlyState fields.
        if (cursor.isNull(0)) {
          state.month = null;
        } else {
          state.month = cursor.getString(0);
        }
        state.totalDuration = cursor.getInt(1);
        state.totalStudyCount = cursor.getInt(2);
        state.totalReviewCount = cursor.getInt(3);
        states.add(state);
      }
    }
    finally
    {
      cursor.close();
      query.release();
    }
    return states;
  }
  
  @Override
  public Long queryFirstLong(int number)
  {
    StringDecoder.decode("", "");
    // Same single-argument, first-column-as-Long shape as getMaxUpdateTime, with number bound at
    // position 1.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
    query.bindLong(1, number);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  @Override
  public StudyBean findByModuleAndDate(int module, String date)
  {
    StringDecoder.decode("", "");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 2);
    query.bindLong(1, module);
    // Position 2 takes the date; a null date is bound as SQL NULL instead of being passed to
    // bindString.
    if (date == null) {
      query.bindNull(2);
    } else {
      query.bindString(2, date);
    }
    this.__db.assertNotSuspendingTransaction();
    StudyBean bean = null;
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks any of the nine columns, even when the
      // result has no rows.
      int clientUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int moduleIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int studyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int reviewCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int continueDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      // At most one bean is built, from the first row; any further rows are ignored, and an empty
      // result returns null.
      if (cursor.moveToFirst())
      {
        bean = new StudyBean();
        // The four text columns keep NULL as null, while the five int columns are read without a
        // null check.
        bean.setClientUpdateTime(cursor.isNull(clientUpdateTimeIndex) ? null : cursor.getString(clientUpdateTimeIndex));
        bean.setRemoteUpdateTime(cursor.isNull(remoteUpdateTimeIndex) ? null : cursor.getString(remoteUpdateTimeIndex));
        bean.setRemoteId(cursor.isNull(remoteIdIndex) ? null : cursor.getString(remoteIdIndex));
        bean.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
        bean.setModule(cursor.getInt(moduleIndex));
        bean.setDuration(cursor.getInt(durationIndex));
        bean.setStudyCount(cursor.getInt(studyCountIndex));
        bean.setReviewCount(cursor.getInt(reviewCountIndex));
        bean.setContinueDays(cursor.getInt(continueDaysIndex));
      }
    }
    finally
    {
      cursor.close();
      query.release();
    }
    return bean;
  }
  
  @Override
  public List findList(int number, String first, String second)
  {
    StringDecoder.decode("", "");
    // Three arguments: number at position 1, then the two strings at positions 2 and 3, each bound
    // as NULL when null.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 3);
    query.bindLong(1, number);
    if (first == null) {
      query.bindNull(2);
    } else {
      query.bindString(2, first);
    }
    if (second == null) {
      query.bindNull(3);
    } else {
      query.bindString(3, second);
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    List<StudyBean> beans;
    try
    {
      int clientUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int moduleIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int studyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int reviewCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int continueDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      // Each row is mapped as in findByModuleAndDate, but every row becomes a bean, in cursor
      // order. An empty result returns an empty list, never null.
      beans = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        StudyBean bean = new StudyBean();
        bean.setClientUpdateTime(cursor.isNull(clientUpdateTimeIndex) ? null : cursor.getString(clientUpdateTimeIndex));
        bean.setRemoteUpdateTime(cursor.isNull(remoteUpdateTimeIndex) ? null : cursor.getString(remoteUpdateTimeIndex));
        bean.setRemoteId(cursor.isNull(remoteIdIndex) ? null : cursor.getString(remoteIdIndex));
        bean.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
        bean.setModule(cursor.getInt(moduleIndex));
        bean.setDuration(cursor.getInt(durationIndex));
        bean.setStudyCount(cursor.getInt(studyCountIndex));
        bean.setReviewCount(cursor.getInt(reviewCountIndex));
        bean.setContinueDays(cursor.getInt(continueDaysIndex));
        beans.add(bean);
      }
    }
    finally
    {
      cursor.close();
      query.release();
    }
    return beans;
  }
  
  @Override
  public StudyBean findSingle(int number, String text)
  {
    StringDecoder.decode("", "");
    // Binds number at position 1 and text at position 2, then maps the first row the same way as
    // findByModuleAndDate, returning null when there is no row.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 2);
    query.bindLong(1, number);
    if (text == null) {
      query.bindNull(2);
    } else {
      query.bindString(2, text);
    }
    this.__db.assertNotSuspendingTransaction();
    StudyBean bean = null;
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      int clientUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int moduleIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int studyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int reviewCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int continueDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      if (cursor.moveToFirst())
      {
        bean = new StudyBean();
        bean.setClientUpdateTime(cursor.isNull(clientUpdateTimeIndex) ? null : cursor.getString(clientUpdateTimeIndex));
        bean.setRemoteUpdateTime(cursor.isNull(remoteUpdateTimeIndex) ? null : cursor.getString(remoteUpdateTimeIndex));
        bean.setRemoteId(cursor.isNull(remoteIdIndex) ? null : cursor.getString(remoteIdIndex));
        bean.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
        bean.setModule(cursor.getInt(moduleIndex));
        bean.setDuration(cursor.getInt(durationIndex));
        bean.setStudyCount(cursor.getInt(studyCountIndex));
        bean.setReviewCount(cursor.getInt(reviewCountIndex));
        bean.setContinueDays(cursor.getInt(continueDaysIndex));
      }
    }
    finally
    {
      cursor.close();
      query.release();
    }
    return bean;
  }
  
  @Override
  public Long querySingleLong(int number)
  {
    StringDecoder.decode("", "");
    // Same first-column Long shape as queryFirstLong; the two methods differ only in the statement
    // text they run.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
    query.bindLong(1, number);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  @Override
  public List findListByText(String text)
  {
    StringDecoder.decode("", "");
    // The only list query whose single argument is a string; a null text binds SQL NULL at
    // position 1.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
    if (text == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, text);
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    List<StudyBean> beans;
    try
    {
      int clientUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int moduleIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int studyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int reviewCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int continueDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      beans = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        StudyBean bean = new StudyBean();
        bean.setClientUpdateTime(cursor.isNull(clientUpdateTimeIndex) ? null : cursor.getString(clientUpdateTimeIndex));
        bean.setRemoteUpdateTime(cursor.isNull(remoteUpdateTimeIndex) ? null : cursor.getString(remoteUpdateTimeIndex));
        bean.setRemoteId(cursor.isNull(remoteIdIndex) ? null : cursor.getString(remoteIdIndex));
        bean.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
        bean.setModule(cursor.getInt(moduleIndex));
        bean.setDuration(cursor.getInt(durationIndex));
        bean.setStudyCount(cursor.getInt(studyCountIndex));
        bean.setReviewCount(cursor.getInt(reviewCountIndex));
        bean.setContinueDays(cursor.getInt(continueDaysIndex));
        beans.add(bean);
      }
    }
    finally
    {
      cursor.close();
      query.release();
    }
    return beans;
  }
  
  @Override
  public String querySingleString()
  {
    StringDecoder.decode("", "");
    // Takes no arguments and reads column 0 of the first row as a String, returning null when
    // there is no row or the value is NULL.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  @Override
  public List findReqList(String text, int number)
  {
    StringDecoder.decode("", "");
    // The parameter order is reversed compared with findList: text goes at position 1 and number
    // at position 2.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 2);
    if (text == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, text);
    }
    query.bindLong(2, number);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    List<StudyBean> beans;
    try
    {
      int clientUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int moduleIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int studyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int reviewCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      int continueDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
      beans = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        // Each row is built as a StudyReqBean, so the list holds that subtype even though the
        // mapping calls only StudyBean setters.
        StudyBean bean = new StudyReqBean();
        bean.setClientUpdateTime(cursor.isNull(clientUpdateTimeIndex) ? null : cursor.getString(clientUpdateTimeIndex));
        bean.setRemoteUpdateTime(cursor.isNull(remoteUpdateTimeIndex) ? null : cursor.getString(remoteUpdateTimeIndex));
        bean.setRemoteId(cursor.isNull(remoteIdIndex) ? null : cursor.getString(remoteIdIndex));
        bean.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
        bean.setModule(cursor.getInt(moduleIndex));
        bean.setDuration(cursor.getInt(durationIndex));
        bean.setStudyCount(cursor.getInt(studyCountIndex));
        bean.setReviewCount(cursor.getInt(reviewCountIndex));
        bean.setContinueDays(cursor.getInt(continueDaysIndex));
        beans.add(bean);
      }
    }
    finally
    {
      cursor.close();
      query.release();
    }
    // An empty result returns an empty list, and a caller that needs StudyReqBean can cast each
    // element, since every element was created as one above.
    return beans;
  }
}
