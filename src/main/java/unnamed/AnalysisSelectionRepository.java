/*
 * Room data access for AnalysisSelectionBean rows, each holding a content string, a ref string and
 * an int count. Writes go through a shared insertion adapter or a cached update statement, always
 * inside a database transaction. Reads bind their arguments into a PooledStatement, run it through
 * DBUtil.query and turn each cursor row into a bean by looking up column indexes once. Every
 * database method first calls Room's assertNotSuspendingTransaction check. Cursors and statements
 * are released in finally blocks, so pooled objects go back even when a query throws. The SQL text
 * comes from QueryText.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elsatro.analysis.model.AnalysisSelectionBean;
import com.elsatro.analysis.model.AnalysisSelectionReqSelectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnalysisSelectionRepository implements AnalysisSelectionDao {
    public final RoomDatabase db;
    /**
     * Binds one bean per insert: content at placeholder 1, ref at 2 and count at 3, in the order
     * the insert query expects.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Cached statement shared across calls; each use must pair acquire with release so the next
     * call can reuse it.
     */
    public final SharedSQLiteStatement updateStatement;
    public final SharedSQLiteStatement deleteStatement;

    public AnalysisSelectionRepository(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                return QueryText.get("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object selection) {
                bindSelection(statement, (AnalysisSelectionBean) selection);
            }

            // Null strings are bound as SQL NULL rather than passed to bindString.
            public void bindSelection(SupportSQLiteStatement statement, AnalysisSelectionBean selection) {
                if(selection.getContent() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, selection.getContent());
                }

                if(selection.getRef() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, selection.getRef());
                }

                // The int count widens to a long, because SQLite binds integers only as 64-bit
                // values.
                statement.bindLong(3, selection.getCount());
            }
        };
        this.updateStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                QueryText.get("", "");
                return QueryText.get("", "");
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                QueryText.get("", "");
                return QueryText.get("", "");
            }
        };
    }

    @Override
    public void updateByContentAndRef(String content, String ref) {
        this.db.assertNotSuspendingTransaction();
        // Content fills placeholder 1 and ref fills placeholder 2 of the shared update query.
        SupportSQLiteStatement _stmt = updateStatement.acquire();
        if(content == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, content);
        }

        if(ref == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, ref);
        }

        // setTransactionSuccessful runs only if executeUpdateDelete returns, so a failing update
        // is rolled back by endTransaction. The statement is released afterwards in either case.
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateStatement.release(_stmt);
        }
    }

    @Override
    public List findByCount(int i) {
        QueryText.get("", "");
        // The pooled statement is obtained with room for one bound argument, which receives the
        // count.
        PooledStatement _statement = PooledStatement.obtain(QueryText.get("", ""), 1);
        _statement.bindLong(1, i);
        this.db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        List AnalysisSelectionLis;
        try {
            // The three indexes are resolved once before the loop, and a missing column throws at
            // this point. The first index feeds setContent.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.get("", ""));
            int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.get("", ""));
            int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.get("", ""));
            // The list is sized from the row count, so it never grows while rows are added.
            List _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                AnalysisSelectionBean item = new AnalysisSelectionReqSelectionBean();
                String _tmpContent;
                // A SQL NULL stays a Java null in the bean instead of being read as a string.
                if(_cursor.isNull(_cursorIndexOfId)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfId);
                }

                item.setContent(_tmpContent);
                String _tmpRef;
                if(_cursor.isNull(_cursorIndexOfRef)) {
                    _tmpRef = null;
                } else {
                    _tmpRef = _cursor.getString(_cursorIndexOfRef);
                }

                item.setRef(_tmpRef);
                item.setCount(_cursor.getInt(_cursorIndexOfCount));
                _result.add(item);
            }

            AnalysisSelectionLis = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return AnalysisSelectionLis;
    }

    @Override
    public void insert(AnalysisSelectionBean selection) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(selection);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public AnalysisSelectionBean findByContentAndRef(String content, String ref) {
        QueryText.get("", "");
        PooledStatement _statement = PooledStatement.obtain(QueryText.get("", ""), 2);
        // The argument index starts at 1 and moves to 2 before ref is bound, following the
        // placeholder order.
        int _argIndex = 1;
        if(content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, content);
        }
        ++_argIndex;
        if(ref == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ref);
        }
        this.db.assertNotSuspendingTransaction();
        AnalysisSelectionBean selection;
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        try {
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.get("", ""));
            int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.get("", ""));
            int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, QueryText.get("", ""));
            selection = null;
            // Only the first row is read, and any further rows are ignored.
            if(_cursor.moveToFirst()) {
                AnalysisSelectionBean _result = new AnalysisSelectionBean();
                String _tmpContent;
                if(_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }

                _result.setContent(_tmpContent);
                String _tmpRef;
                if(_cursor.isNull(_cursorIndexOfRef)) {
                    _tmpRef = null;
                } else {
                    _tmpRef = _cursor.getString(_cursorIndexOfRef);
                }

                _result.setRef(_tmpRef);
                _result.setCount(_cursor.getInt(_cursorIndexOfCount));
                selection = _result;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return selection;
    }

    /**
     * Returns the shared immutable empty list from Collections.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
