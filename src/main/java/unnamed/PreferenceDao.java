/*
 * Reads and writes long values in the Preference table, keyed by string, through Room. insert runs
 * inside a transaction and replaces any row with the same key. getLongValue queries the value
 * column for one key. Both methods assert they are not on the main thread. The adapter built in
 * the constructor is reused for every insert.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PreferenceDao implements PreferenceQueries {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;

    public PreferenceDao(final RoomDatabase __db) {
        database = __db;
        insertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a repeated key overwrite the stored value instead of failing on
                // conflict.
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bindEntity(statement, (Preference) value);
            }

            public void bindEntity(final SupportSQLiteStatement statement,
                                      final Preference entity) {
                // Null fields bind as SQL NULL; positions 1 and 2 follow the column order in the
                // query.
                if (entity.key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.key);
                }
                if (entity.longValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.longValue);
                }
            }
        };
    }

    @Override
    public void insert(final Preference preference) {
        database.assertNotMainThread();
        // The transaction commits only if insert returns. If it throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the transaction back.
        database.beginTransaction();
        try {
            insertAdapter.insert(preference);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Long getLongValue(final String key) {
        final PooledStatement _statement = PooledStatement.obtain("SELECT long_value FROM Preference where `key`=?", 1);
        int _argIndex = 1;
        // A null key binds NULL, and in SQL `key`=NULL matches no row, so the result is null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        database.assertNotMainThread();

        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final Long _result;
            // The result is null both when no row matches and when the stored value is NULL, so
            // callers can't tell the two cases apart.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to its pool even if reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
