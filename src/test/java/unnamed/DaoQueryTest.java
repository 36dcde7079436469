/*
 * Builds an in-memory word table with three rows and checks that a PooledStatement binds string,
 * long and null arguments and can be handed to query. It also checks that a statement given back
 * by release is handed out again for a query with fewer arguments. The rows are (a, 1), (b, 2) and
 * (b, 3), and each assertion below follows from them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoQueryTest {

    /**
     * A null name gives an in-memory database, so every call starts from the same three rows.
     */
    private static SupportSQLiteDatabase openWords() {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE word (name TEXT, level INTEGER)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        })
                        .build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO word VALUES (?, ?)", new Object[]{"a", 1});
        db.execSQL("INSERT INTO word VALUES (?, ?)", new Object[]{"b", 2});
        db.execSQL("INSERT INTO word VALUES (?, ?)", new Object[]{"b", 3});
        return db;
    }

    @Test
    public void pooledStatementBindsItsArgumentsAndIsReused() {
        SupportSQLiteDatabase db = openWords();
        // The second argument is the number of bind slots, and it matches the two placeholders.
        PooledStatement statement = PooledStatement.obtain("SELECT level FROM word WHERE name = ? AND level > ?", 2);
        statement.bindString(1, "b");
        statement.bindLong(2, 2);
        Cursor cursor = db.query(statement);
        try {
            // Of the b rows, only level 3 is above 2, so the query yields one row with value 3.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(3, cursor.getInt(0));
        } finally {
            cursor.close();
            // The cursor is closed before the statement is released, and both happen in finally so
            // the pooled statement goes back even when an assertion fails.
            statement.release();
        }

        // A released statement serves the next query that needs no more arguments; a larger one gets its own.
        PooledStatement reused = PooledStatement.obtain("SELECT count(*) FROM word WHERE name = ?", 1);
        assertSame(statement, reused);
        reused.bindNull(1);
        // The condition name = NULL is never true in SQL, so the count is 0 even though there are
        // rows with a name.
        cursor = db.query(reused);
        try {
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
        } finally {
            cursor.close();
        }
        assertNotSame(reused, PooledStatement.obtain("SELECT ? + ? + ?", 3));
        // The reused statement is given back at the end so the pool holds it again.
        reused.release();
    }
}
