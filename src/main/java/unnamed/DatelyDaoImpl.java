/*
 * Persists and reads DatelyBean rows through a Room database. Each column is bound by position, or
 * read by position or by name, against SQL text that the adapters and QueryText supply. The
 * constructor builds two insertion adapters and one shared clearing statement, all tied to the
 * same database. Write methods wrap an adapter or the statement in a transaction. Read methods
 * obtain a PooledStatement, bind their arguments, run it through DBUtil.query and map the cursor,
 * then close the cursor and release the statement in a finally block so the statement goes back
 * even when mapping throws.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.elsatro.dately.model.DatelyBean;
import com.elsatro.dately.model.DatelyReqBean;
import com.elsatro.dately.model.DatelyReqParamsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DatelyDaoImpl implements DatelyDao {
    /**
     * Shared by every method; each call first asserts that no suspending transaction is open
     * before it touches the database.
     */
    public final RoomDatabase database;
    /**
     * Adapter whose bind writes the six DatelyBean fields in the same order as upsertAdapter.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Adapter that insertAll and insertBean write through; its SQL must have six placeholders in
     * the order bindDatelyBean fills them.
     */
    public final EntityInsertionAdapter upsertAdapter;
    /**
     * Reusable compiled statement that deleteAll acquires, executes and releases.
     */
    public final SharedSQLiteStatement clearStatement;

    public DatelyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // The SQL text comes from QueryText.decode; its placeholder order must match the
                // indexes bound in bindDatelyBean.
                return QueryText.decode(
                    "",
                    ""
                );
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // Unchecked cast: any element that is not a DatelyBean fails here with
                // ClassCastException before any value is bound.
                bindDatelyBean(statement, (DatelyBean) value);
            }

            // Indexes are 1-based. Each String field is null-checked because bindString does not
            // accept null, so a missing value is stored as SQL NULL instead; for example a bean
            // with date null and content "x" binds NULL at 4 and "x" at 5.
            public void bindDatelyBean(SupportSQLiteStatement statement, DatelyBean entity) {
                if (entity.getClientUpdateTime() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getClientUpdateTime());
                }

                if (entity.getRemoteUpdateTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRemoteUpdateTime());
                }

                if (entity.getRemoteId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRemoteId());
                }

                if (entity.getDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDate());
                }

                if (entity.getContent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getContent());
                }

                // type is a primitive int, so it needs no null branch and is widened to long.
                statement.bindLong(6, entity.getType());
            }
        };
        // Second adapter with an identical binding and its own SQL text, so a change to the bean's
        // columns must be made in both bindDatelyBean methods.
        this.upsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return QueryText.decode(
                    "",
                    ""
                );
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bindDatelyBean(statement, (DatelyBean) value);
            }

            // Same six-position layout as the first adapter's bindDatelyBean.
            public void bindDatelyBean(SupportSQLiteStatement statement, DatelyBean entity) {
                if (entity.getClientUpdateTime() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getClientUpdateTime());
                }

                if (entity.getRemoteUpdateTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRemoteUpdateTime());
                }

                if (entity.getRemoteId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRemoteId());
                }

                if (entity.getDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDate());
                }

                if (entity.getContent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getContent());
                }

                statement.bindLong(6, entity.getType());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                QueryText.decode("", "");
                return QueryText.decode("", "");
            }
        };
    }

    @Override
    public void insertAll(List beans) {
        // Room check that rejects this blocking call when it is made inside a suspending
        // (coroutine) transaction.
        this.database.assertNotSuspendingTransaction();
        // The whole list is written in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        this.database.beginTransaction();

        try {
            // An empty list still opens and commits a transaction that writes nothing.
            this.upsertAdapter.insertAll(beans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released only after it ends,
        // in finally, so it returns to SharedSQLiteStatement for reuse even if execute throws.
        SupportSQLiteStatement stmt = this.clearStatement.acquire();
        this.database.beginTransaction();

        try {
            stmt.execute();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(stmt);
        }

    }

    @Override
    public DatelyReqParamsBean getMaxRemoteParams() {
        QueryText.decode("", "");

        // No arguments are bound, hence the count of 0.
        PooledStatement _statement = PooledStatement.obtain(QueryText.decode("", ""), 0);
        this.database.assertNotSuspendingTransaction();

        DatelyReqParamsBean _result = null;

        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // With no rows the method returns null rather than an empty bean, so callers must
            // handle null.
            if (_cursor.moveToFirst()) {
                _result = new DatelyReqParamsBean();
                String _tmp;
                // Columns are read by position, so the query must select the update time at 0 and
                // the id at 1; a NULL in either column stays null in the bean.
                _tmp = _cursor.isNull(0) ? null : _cursor.getString(0);
                _result.setMaxRemoteUpdateTime(_tmp);

                _tmp = _cursor.isNull(1) ? null : _cursor.getString(1);
                _result.setMaxRemoteId(_tmp);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }

    @Override
    public String getMaxRemoteUpdateTime() {
        QueryText.decode("", "");

        PooledStatement _statement = PooledStatement.obtain(QueryText.decode("", ""), 0);
        this.database.assertNotSuspendingTransaction();

        String _result = null;

        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // Returns null both when there is no row and when the first row's value is NULL; the
            // caller cannot tell these two cases apart.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getString(0);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }

    @Override
    public DatelyBean getByTypeAndDate(int type, String date) {
        QueryText.decode("", "");
        // Two arguments: type at position 1, date at position 2.
        PooledStatement _statement = PooledStatement.obtain(QueryText.decode("", ""), 2);

        _statement.bindLong(1, type);

        // A null date is bound explicitly as NULL, since bindString does not accept null.
        if (date == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, date);
        }

        this.database.assertNotSuspendingTransaction();
        DatelyBean _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // Indexes are looked up by column name, so the order of the select list does not
            // matter, but a missing column makes getColumnIndexOrThrow throw before any row is
            // read.
            int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));

            // Only the first row is mapped; any further matching rows are ignored, and no row
            // gives null.
            if (_cursor.moveToFirst()) {
                _result = new DatelyBean();
                String _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfClientUpdateTime) ? null : _cursor.getString(_cursorIndexOfClientUpdateTime);
                _result.setClientUpdateTime(_tmp);

                _tmp = _cursor.isNull(_cursorIndexOfRemoteUpdateTime) ? null : _cursor.getString(_cursorIndexOfRemoteUpdateTime);
                _result.setRemoteUpdateTime(_tmp);

                _tmp = _cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId);
                _result.setRemoteId(_tmp);

                _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                _result.setDate(_tmp);

                _tmp = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmp);

                // type is read as an int with no null check, unlike the String columns.
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }

    @Override
    public DatelyBean findByTypeAndDate(int type, String date) {
        QueryText.decode("", "");

        // Same binding and mapping as getByTypeAndDate; only the query text from QueryText
        // differs.
        PooledStatement _statement = PooledStatement.obtain(QueryText.decode("", ""), 2);
        _statement.bindLong(1, type);

        if (date == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, date);
        }

        this.database.assertNotSuspendingTransaction();

        DatelyBean _result = null;

        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));

            if (_cursor.moveToFirst()) {
                _result = new DatelyBean();
                String _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfClientUpdateTime) ? null : _cursor.getString(_cursorIndexOfClientUpdateTime);
                _result.setClientUpdateTime(_tmp);
                _tmp = _cursor.isNull(_cursorIndexOfRemoteUpdateTime) ? null : _cursor.getString(_cursorIndexOfRemoteUpdateTime);
                _result.setRemoteUpdateTime(_tmp);
                _tmp = _cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId);
                _result.setRemoteId(_tmp);
                _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                _result.setDate(_tmp);
                _tmp = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmp);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertBean(DatelyBean bean) {

        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Single-bean form of insertAll: one insert in its own transaction, rolled back if the
            // insert throws.
            this.upsertAdapter.insert(bean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List getByDateAndType(String date, int type) {
        QueryText.decode("", "");
        // The argument order is the reverse of getByTypeAndDate: date at position 1, type at
        // position 2.
        PooledStatement _statement = PooledStatement.obtain(QueryText.decode("", ""), 2);
        if (date == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, date);
        }

        _statement.bindLong(2, type);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List<DatelyBean> _result;

        try {
            int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.decode("", ""));
            // Presized to the row count; no rows yields an empty list, never null.
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                // Each row becomes a new DatelyReqBean, filled from the same six columns the
                // single-row lookups read.
                DatelyReqBean _item = new DatelyReqBean();
                String _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfClientUpdateTime) ? null : _cursor.getString(_cursorIndexOfClientUpdateTime);
                _item.setClientUpdateTime(_tmp);
                _tmp = _cursor.isNull(_cursorIndexOfRemoteUpdateTime) ? null : _cursor.getString(_cursorIndexOfRemoteUpdateTime);
                _item.setRemoteUpdateTime(_tmp);
                _tmp = _cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId);
                _item.setRemoteId(_tmp);
                _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                _item.setDate(_tmp);
                _tmp = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmp);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        // The list is returned only after the cursor is closed and the statement released.
        return _result;
    }

    /**
     * Collections.emptyList is shared and immutable, so adding to the returned list throws
     * UnsupportedOperationException.
     */
    public static List emptyBeanList() {
        return Collections.emptyList();
    }
}
