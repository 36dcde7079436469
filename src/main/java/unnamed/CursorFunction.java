/*
 * Stateless singleton mapper that casts its argument to a Cursor and passes it to
 * CursorStore.fromCursor; any other argument fails the cast.
 */
package unnamed;

import android.database.Cursor;

public final class CursorFunction implements CursorStore.Mapper {
    public static final CursorFunction INSTANCE = new CursorFunction();

    public static CursorStore.Mapper getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object cursor) {
        return CursorStore.fromCursor((Cursor) cursor);
    }
}
