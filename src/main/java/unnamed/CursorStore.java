package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** Reads rows of a cursor; a {@link Mapper} maps a cursor to what it holds ({@link CursorFunction}). */
public abstract class CursorStore {

    public interface Mapper {
        Object apply(Object cursor);
    }

    /** The values of the cursor's current row, by column name. */
    public static ContentValues fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }
}
