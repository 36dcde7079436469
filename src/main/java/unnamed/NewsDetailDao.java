/*
 * Room data access for NHKNewsDetailRespBean rows. insert writes six string columns through a
 * reusable insertion adapter, deleteById runs a shared delete statement bound to one id, and
 * queryById hands RxRoom.createSingle a Callable that reads the matching rows into beans. The SQL
 * texts and column names come from StringDecoder.decode calls. Insert and delete assert they run
 * off the main thread and each runs in its own transaction. Columns are always bound and read in
 * this order: news id, web content, simple content, simple content dic, content trans, easy
 * content trans.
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

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsDetailRespBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NewsDetailDao implements NHKNewsDetailDao {
    /**
     * Owns the transactions and main-thread checks for every operation here, and the query
     * callable reaches it through databaseOf.
     */
    public final RoomDatabase database;

    /**
     * Reusable insert statement; its bind override fills the six placeholders from one bean.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Shared delete statement; each acquire must be paired with a release so the compiled
     * statement can be reused.
     */
    public final SharedSQLiteStatement deleteStatement;

    public NewsDetailDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bindNewsDetail(statement, (NHKNewsDetailRespBean) value);
            }

            // Positions 1 to 6 must match the column order in the insert SQL; a null getter value
            // is bound with bindNull instead of bindString.
            public void bindNewsDetail(SupportSQLiteStatement statement,
                                       NHKNewsDetailRespBean entity) {
                if (entity.getNewsId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getNewsId());
                }
                if (entity.getWebContent() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWebContent());
                }
                if (entity.getWebSimpleContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getWebSimpleContent());
                }
                if (entity.getWebSimpleContentDic() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getWebSimpleContentDic());
                }
                if (entity.getWebContentTrans() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWebContentTrans());
                }
                if (entity.getWebEasyContentTrans() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getWebEasyContentTrans());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecoder.decode("", "");
                return StringDecoder.decode("", "");
            }
        };
    }

    /**
     * Static accessor that lets the anonymous query callable reach the database field.
     */
    public static RoomDatabase databaseOf(NewsDetailDao dao) {
        return dao.database;
    }

    /**
     * No type converters are needed because every column maps to a String.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(NHKNewsDetailRespBean item) {
        // Room throws here when called on the main thread, unless the database allows main-thread
        // queries.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(item);
            // If insert throws, this line is skipped, so endTransaction rolls back and a failed
            // insert leaves nothing behind.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(String id) {
        this.database.assertNotMainThread();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        // A null id is bound as SQL NULL rather than passed to bindString.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released only after the transaction has ended, so the statement stays bound for the
            // whole delete.
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public Single<List<NHKNewsDetailRespBean>> queryById(String newsId) {
        StringDecoder.decode("", "");
        final String _sql = StringDecoder.decode("", "");
        // Pooled query with one bind argument; it is released in the callable's finalize rather
        // than after each read, so the same bound query serves every call of call().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (newsId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, newsId);
        }
        return RxRoom.createSingle(new Callable<List<NHKNewsDetailRespBean>>() {
            @Override
            public List<NHKNewsDetailRespBean> call() throws Exception {
                // false means the cursor is used directly rather than copied, and no cancellation
                // signal is passed.
                final Cursor _cursor = DBUtil.query(NewsDetailDao.databaseOf(NewsDetailDao.this), _statement, false, null);
                try {
                    // Column indexes are looked up once by name before the loop;
                    // getColumnIndexOrThrow throws if a column is missing from the result.
                    final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebSimpleContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebSimpleContentDic = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebContentTrans = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebEasyContentTrans = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    // Sized to the row count; a query with no matching rows returns an empty list,
                    // not null.
                    final List<NHKNewsDetailRespBean> _result = new ArrayList<NHKNewsDetailRespBean>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final NHKNewsDetailRespBean _item;
                        _item = new NHKNewsDetailRespBean();
                        final String _tmpNewsId;
                        // Each column is checked for NULL first, so a missing value becomes null
                        // on the bean.
                        if (_cursor.isNull(_cursorIndexOfNewsId)) {
                            _tmpNewsId = null;
                        } else {
                            _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
                        }
                        _item.setNewsId(_tmpNewsId);
                        final String _tmpWebContent;
                        if (_cursor.isNull(_cursorIndexOfWebContent)) {
                            _tmpWebContent = null;
                        } else {
                            _tmpWebContent = _cursor.getString(_cursorIndexOfWebContent);
                        }
                        _item.setWebContent(_tmpWebContent);
                        final String _tmpWebSimpleContent;
                        if (_cursor.isNull(_cursorIndexOfWebSimpleContent)) {
                            _tmpWebSimpleContent = null;
                        } else {
                            _tmpWebSimpleContent = _cursor.getString(_cursorIndexOfWebSimpleContent);
                        }
                        _item.setWebSimpleContent(_tmpWebSimpleContent);
                        final String _tmpWebSimpleContentDic;
                        if (_cursor.isNull(_cursorIndexOfWebSimpleContentDic)) {
                            _tmpWebSimpleContentDic = null;
                        } else {
                            _tmpWebSimpleContentDic = _cursor.getString(_cursorIndexOfWebSimpleContentDic);
                        }
                        _item.setWebSimpleContentDic(_tmpWebSimpleContentDic);
                        final String _tmpWebContentTrans;
                        if (_cursor.isNull(_cursorIndexOfWebContentTrans)) {
                            _tmpWebContentTrans = null;
                        } else {
                            _tmpWebContentTrans = _cursor.getString(_cursorIndexOfWebContentTrans);
                        }
                        _item.setWebContentTrans(_tmpWebContentTrans);
                        final String _tmpWebEasyContentTrans;
                        if (_cursor.isNull(_cursorIndexOfWebEasyContentTrans)) {
                            _tmpWebEasyContentTrans = null;
                        } else {
                            _tmpWebEasyContentTrans = _cursor.getString(_cursorIndexOfWebEasyContentTrans);
                        }
                        _item.setWebEasyContentTrans(_tmpWebEasyContentTrans);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when reading a row throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query to Room once the callable is garbage-collected.
                _statement.release();
            }
        });
    }
}
