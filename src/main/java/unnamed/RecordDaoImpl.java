/*
 * Room data access for Record rows. An insertion adapter binds seven columns per record, shared
 * statements hold the update and delete queries, and findByName wraps a row-mapping query in an
 * RxJava Single. Every write first asserts it is not inside a suspending transaction, then runs in
 * its own transaction and releases its statement in finally. All SQL text and column names come
 * from QueryText.join.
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

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecordDaoImpl implements RecordDao {
    /**
     * The database the statements belong to, and its transaction methods wrap every write.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Record> insertAdapter;
    public final SharedSQLiteStatement updateStatement;
    public final SharedSQLiteStatement clearStatement;
    public final SharedSQLiteStatement deleteByNameStatement;
    public final SharedSQLiteStatement deleteByIdStatement;

    public RecordDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Binds a Record by position in the order word, reading, level, meaning, lesson, position,
        // updatedAt, so the text from createQuery must list its placeholders in that order.
        this.insertAdapter = new EntityInsertionAdapter<Record>(database) {
            @Override
            public String createQuery() {
                return QueryText.join(
                        "",
                        ""
                );
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Record value) {
                bindRecord(statement, value);
            }

            public void bindRecord(final SupportSQLiteStatement stmt, final Record value) {
                // The string getters may return null, so each one is checked and bound as SQL NULL
                // in that case.
                if (value.getWord() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getWord());
                }
                if (value.getReading() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getReading());
                }
                // The numeric getters are bound as longs without a null check.
                stmt.bindLong(3, value.getLevel());
                if (value.getMeaning() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMeaning());
                }
                stmt.bindLong(5, value.getLesson());
                stmt.bindLong(6, value.getPosition());
                stmt.bindLong(7, value.getUpdatedAt());
            }
        };
        // A SharedSQLiteStatement reuses one compiled statement through acquire and release while
        // it is not in use. updateRecord binds id at index 1 and name at index 2.
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                QueryText.join(
                        "",
                        ""
                );
                return QueryText.join(
                        "",
                        ""
                );
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                QueryText.join(
                        "",
                        ""
                );
                return QueryText.join(
                        "",
                        ""
                );
            }
        };
        this.deleteByNameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                QueryText.join(
                        "",
                        ""
                );
                return QueryText.join(
                        "",
                        ""
                );
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                QueryText.join(
                        "",
                        ""
                );
                return QueryText.join(
                        "",
                        ""
                );
            }
        };
    }

    /**
     * The bindings and row mappings here use no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<Record> records) {
        // Inserts the whole list in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row inserted so
        // far.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(records);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByName(final String name) {
        database.assertNotSuspendingTransaction();
        // Binds the name, or SQL NULL for a null name, as parameter 1 before the transaction
        // begins.
        final SupportSQLiteStatement stmt = deleteByNameStatement.acquire();
        if (name == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, name);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Both steps sit in finally, so a failed delete still ends its transaction and hands
            // the statement back for reuse.
            database.endTransaction();
            deleteByNameStatement.release(stmt);
        }
    }

    @Override
    public void deleteById(final String id) {
        database.assertNotSuspendingTransaction();
        // Works like deleteByName, but binds the id argument to its own shared statement.
        final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public void updateRecord(final int id, final String name) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateStatement.acquire();
        // id goes to parameter 1 and name to parameter 2, so the update query must place them in
        // that order.
        stmt.bindLong(1, id);
        if (name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, name);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatement.release(stmt);
        }
    }

    @Override
    public Single<List<Record>> findByName(final String name) {
        final String _sql = QueryText.join(
                "",
                ""
        );
        // Takes a pooled query with one argument slot and binds name straight away, so the value
        // is fixed when the Single is built rather than when it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        return RxRoom.createSingle(new Callable<List<Record>>() {
            // Returns the query to the pool only when the callable is garbage-collected, so the
            // query stays usable for every run of call until then.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<Record> call() {
                // Runs the bound query without copying the result and without a cancellation
                // signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Looks up each column index by name once, before any row is read.
                    // getColumnIndexOrThrow throws when a column is missing from the result, so
                    // that mistake fails early.
                    final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            QueryText.join(
                                    "",
                                    ""
                            )
                    );
                    final int _cursorIndexOfReading = CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            QueryText.join(
                                    "",
                                    ""
                            )
                    );
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            QueryText.join(
                                    "",
                                    ""
                            )
                    );
                    final int _cursorIndexOfMeaning = CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            QueryText.join(
                                    "",
                                    ""
                            )
                    );
                    final int _cursorIndexOfLesson = CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            QueryText.join(
                                    "",
                                    ""
                            )
                    );
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            QueryText.join(
                                    "",
                                    ""
                            )
                    );
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            QueryText.join(
                                    "",
                                    ""
                            )
                    );
                    // Sized to the row count. A query that matches nothing returns an empty list
                    // rather than null.
                    final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Record _item;
                        _item = new Record();
                        final String _tmpWord;
                        // A text column stays null when its cell is NULL, while numeric columns
                        // are read directly with getInt or getLong.
                        if (_cursor.isNull(_cursorIndexOfWord)) {
                            _tmpWord = null;
                        } else {
                            _tmpWord = _cursor.getString(_cursorIndexOfWord);
                        }
                        _item.setWord(_tmpWord);
                        final String _tmpReading;
                        if (_cursor.isNull(_cursorIndexOfReading)) {
                            _tmpReading = null;
                        } else {
                            _tmpReading = _cursor.getString(_cursorIndexOfReading);
                        }
                        _item.setReading(_tmpReading);
                        final int _tmpLevel;
                        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                        _item.setLevel(_tmpLevel);
                        final String _tmpMeaning;
                        if (_cursor.isNull(_cursorIndexOfMeaning)) {
                            _tmpMeaning = null;
                        } else {
                            _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
                        }
                        _item.setMeaning(_tmpMeaning);
                        final int _tmpLesson;
                        _tmpLesson = _cursor.getInt(_cursorIndexOfLesson);
                        _item.setLesson(_tmpLesson);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        _item.setPosition(_tmpPosition);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when the mapping throws.
                    _cursor.close();
                }
            }
        });
    }
}
