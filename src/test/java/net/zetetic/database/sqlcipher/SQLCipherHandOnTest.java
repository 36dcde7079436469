package net.zetetic.database.sqlcipher;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The SQLCipher stand-in hands its calls on to android.database.sqlite: rows stored through it come back.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLCipherHandOnTest {
    static class Helper extends SQLiteOpenHelper {
        final List<String> calls = new ArrayList<>();

        Helper(Context context, int version) {
            super(context, "words.db", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            calls.add("create");
            db.execSQL("CREATE TABLE word (id INTEGER PRIMARY KEY, text TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            calls.add("upgrade " + oldVersion + "->" + newVersion);
            db.execSQL("ALTER TABLE word ADD COLUMN level INTEGER DEFAULT 1");
        }
    }

    @Test
    public void storedRowsAreReadBack() {
        Helper helper = new Helper(RuntimeEnvironment.getApplication(), 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        SQLiteStatement insert = db.compileStatement("INSERT INTO word (id, text) VALUES (?, ?)");
        insert.bindLong(1, 7);
        insert.bindString(2, "食べる");
        assertEquals(7, insert.executeInsert());
        try (Cursor cursor = db.rawQuery("SELECT text FROM word WHERE id = ?", new String[]{"7"})) {
            cursor.moveToFirst();
            assertEquals("食べる", cursor.getString(0));
        }
        insert.close();
        helper.close();
    }

    @Test
    public void openingCreatesOnceThenUpgradesToTheNewVersion() {
        Context context = RuntimeEnvironment.getApplication();
        Helper first = new Helper(context, 1);
        first.getWritableDatabase();
        first.close();
        Helper second = new Helper(context, 2);
        SQLiteDatabase db = second.getWritableDatabase();
        assertEquals(List.of("create"), first.calls);
        assertEquals(List.of("upgrade 1->2"), second.calls);
        assertEquals(2, db.getVersion());
        try (Cursor cursor = db.query("word", new String[]{"level"}, null, null, null, null, null)) {
            assertEquals(1, cursor.getColumnCount());
        }
        second.close();
    }
}
