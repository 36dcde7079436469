/*
 * Stores and reads MarkBean rows through a Room database. Writes go through one reused insertion
 * adapter inside a transaction. Reads acquire a RoomSQLiteQuery, bind their arguments by position,
 * run it with DBUtil.query and copy cursor rows into beans. Each DAO method calls
 * assertNotMainThread before touching the database, so callers must run these methods off the main
 * thread. In every reader, the finally block closes the cursor and then releases the query,
 * whether mapping succeeds or throws. Writers call endTransaction in a finally block, so a failure
 * before setTransactionSuccessful rolls the work back.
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

import com.elsatro.mark.model.MarkBean;
import com.elsatro.mark.model.MarkReqBean;
import com.elsatro.mark.model.MarkReqParamBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MarkDaoImpl implements MarkDao {
    /**
     * Provides transactions, the main-thread check and the connection for every query. The adapter
     * and statement built in the constructor share it.
     */
    public final RoomDatabase database;
    /**
     * Reused for every insert. Room's EntityInsertionAdapter binds each bean through bind and then
     * executes its insert statement.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Pooled statement for the argument-free update or delete run by executeSharedStatement. It
     * must be acquired before each use and released after it.
     */
    public final SharedSQLiteStatement sharedStatement;

    /**
     * Both helpers are created against the same database, so their statements run inside the
     * transactions this class opens on it.
     */
    public MarkDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("",
                        "");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bindMark(statement, (MarkBean) value);
            }

            // Binds the eight columns in a fixed order: 1 markId, 2 start, 3 end, 4 color, 5
            // status, 6 clientUpdateTime, 7 remoteUpdateTime, 8 remoteId. These positions must
            // match the placeholders of the insert query, or values land in the wrong columns.
            public void bindMark(SupportSQLiteStatement statement, MarkBean value) {
                // A null string is bound as SQL NULL because bindString expects a non-null value.
                if (value.getMarkId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMarkId());
                }
                // The four int fields are always bound, widened to long for bindLong.
                statement.bindLong(2, value.getStart());
                statement.bindLong(3, value.getEnd());
                statement.bindLong(4, value.getColor());
                statement.bindLong(5, value.getStatus());
                if (value.getClientUpdateTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getClientUpdateTime());
                }
                if (value.getRemoteUpdateTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getRemoteUpdateTime());
                }
                if (value.getRemoteId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getRemoteId());
                }
            }
        };
        this.sharedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecoder.decode("", "");
                return StringDecoder.decode("", "");
            }
        };
    }

    /**
     * Returns the shared immutable empty list, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Inserts the whole list in one transaction. Either every bean is written, or, if any insert
     * throws, none are.
     */
    @Override
    public void insertAll(List marks) {
        // Throws before a transaction is opened when called on the main thread, unless the
        // database was built to allow main-thread queries.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(marks);
            // Reached only when every insert succeeded. Without it, endTransaction rolls the batch
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the shared argument-free statement and discards the affected-row count that
     * executeUpdateDelete returns.
     */
    @Override
    public void executeSharedStatement() {
        this.database.assertNotMainThread();
        // Acquired before the transaction and released in the finally block after endTransaction,
        // so the pooled statement is returned even when the update throws.
        SupportSQLiteStatement acquire = this.sharedStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.sharedStatement.release(acquire);
        }
    }

    /**
     * Reads every row of the query into a new MarkBean, in cursor order. An empty result gives an
     * empty list, never null.
     */
    @Override
    public List getMarks() {
        StringDecoder.decode("", "");
        // The query has no bound arguments, so the argument count is 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 0);
        this.database.assertNotMainThread();
        // false skips copying the cursor into memory, and null means no cancellation signal.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indices are resolved by column name once, before the loop. If a column is missing,
            // getColumnIndexOrThrow throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            // Pre-sized to the row count, so adding rows never grows the list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MarkBean markBean = new MarkBean();
                // Each string column is checked with isNull, so a stored NULL stays null on the
                // bean instead of going through getString.
                markBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markBean.setStart(query.getInt(columnIndexOrThrow2));
                markBean.setEnd(query.getInt(columnIndexOrThrow3));
                markBean.setColor(query.getInt(columnIndexOrThrow4));
                markBean.setStatus(query.getInt(columnIndexOrThrow5));
                markBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(markBean);
            }
            return arrayList;
        } finally {
            // Runs on success and failure alike. The cursor is closed first, then the query goes
            // back to Room's pool for reuse.
            query.close();
            acquire.release();
        }
    }

    /**
     * Reads column 0 into setMaxRemoteUpdateTime and column 1 into setMaxRemoteId by position, not
     * by name, so the query's select order must match. Returns null when the cursor has no row.
     */
    @Override
    public MarkReqParamBean getMaxRemoteInfo() {
        MarkReqParamBean markReqParamBean;
        StringDecoder.decode("",
                "");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("",
                ""), 0);
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Only the first row is used, and any further rows are ignored.
            if (query.moveToFirst()) {
                MarkReqParamBean markReqParamBean2 = new MarkReqParamBean();
                markReqParamBean2.setMaxRemoteUpdateTime(query.isNull(0) ? null : query.getString(0));
                markReqParamBean2.setMaxRemoteId(query.isNull(1) ? null : query.getString(1));
                markReqParamBean = markReqParamBean2;
            } else {
                markReqParamBean = null;
            }
            return markReqParamBean;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns column 0 of the first row as a string. It returns null both when there is no row and
     * when that value is NULL, so callers cannot tell these cases apart.
     */
    @Override
    public String queryFirstString() {
        StringDecoder.decode("",
                "");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("",
                ""), 0);
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return query.moveToFirst() ? query.isNull(0) ? null : query.getString(0) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Maps rows the same way as getMarks, one new MarkBean per row in cursor order. No rows give
     * an empty list.
     */
    @Override
    public List getMarksSnapshot() {
        StringDecoder.decode("",
                "");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("",
                ""), 0);
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MarkBean markBean = new MarkBean();
                markBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markBean.setStart(query.getInt(columnIndexOrThrow2));
                markBean.setEnd(query.getInt(columnIndexOrThrow3));
                markBean.setColor(query.getInt(columnIndexOrThrow4));
                markBean.setStatus(query.getInt(columnIndexOrThrow5));
                markBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(markBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Fills MarkReqBean objects rather than MarkBean, using the same eight-column mapping.
     * Arguments are bound by position: for key "a1" and size 20, position 1 gets "a1" and position
     * 2 gets 20 as a long.
     */
    @Override
    public List getMarkReqsByKey(String key, int size) {
        ArrayList arrayList;
        StringDecoder.decode("",
                "");
        // 2 is the number of placeholders the query expects, and it must match the two binds
        // below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("",
                ""), 2);
        // A null key is bound as SQL NULL rather than passed to bindString.
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        acquire.bindLong(2, size);
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MarkReqBean markReqBean = new MarkReqBean();
                markReqBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markReqBean.setStart(query.getInt(columnIndexOrThrow2));
                markReqBean.setEnd(query.getInt(columnIndexOrThrow3));
                markReqBean.setColor(query.getInt(columnIndexOrThrow4));
                markReqBean.setStatus(query.getInt(columnIndexOrThrow5));
                markReqBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markReqBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markReqBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(markReqBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Binds the key as the single argument and maps every returned row into a MarkBean. When no
     * row comes back, the result is an empty list.
     */
    @Override
    public List getMarksByKey(String key) {
        ArrayList arrayList;
        StringDecoder.decode("", "");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MarkBean markBean = new MarkBean();
                markBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markBean.setStart(query.getInt(columnIndexOrThrow2));
                markBean.setEnd(query.getInt(columnIndexOrThrow3));
                markBean.setColor(query.getInt(columnIndexOrThrow4));
                markBean.setStatus(query.getInt(columnIndexOrThrow5));
                markBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(markBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Binds key, start and end at positions 1 to 3 and returns the first returned row as a
     * MarkBean, or null when there is none. For key null, start 5 and end 9, the arguments are
     * NULL, 5 and 9.
     */
    @Override
    public MarkBean findMark(String key, int start, int end) {
        StringDecoder.decode("",
                "");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode("",
                ""), 3);
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        acquire.bindLong(2, start);
        acquire.bindLong(3, end);
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode("", ""));
            MarkBean markBean = null;
            // Only the first row is mapped. Later rows are ignored, and markBean stays null when
            // the cursor is empty.
            if (query.moveToFirst()) {
                markBean = new MarkBean();
                markBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markBean.setStart(query.getInt(columnIndexOrThrow2));
                markBean.setEnd(query.getInt(columnIndexOrThrow3));
                markBean.setColor(query.getInt(columnIndexOrThrow4));
                markBean.setStatus(query.getInt(columnIndexOrThrow5));
                markBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
            }
            return markBean;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Single-bean counterpart of insertAll, run in its own transaction so a failing insert is
     * rolled back.
     */
    @Override
    public void insertMark(MarkBean mark) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(mark);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
