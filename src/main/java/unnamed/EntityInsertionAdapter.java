/*
 * Inserts entities through one shared compiled statement. Subclasses only write bind, which copies
 * an entity's fields onto the statement. insert and insertAll acquire the statement, bind and
 * execute for each entity, then release it in a finally block.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
public abstract class EntityInsertionAdapter extends SharedSQLiteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Called once per entity, just before each executeInsert, on the same statement object, so it
     * must set every parameter each time.
     */
    public abstract void bind(final SupportSQLiteStatement stmt, final Object entity);

    public final void insert(final Object entity) {
        final SupportSQLiteStatement stmt = this.acquire();
        try {
            this.bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            // Runs even when bind or executeInsert throws, so the shared statement is always
            // handed back.
            this.release(stmt);
        }
    }

    /**
     * One acquired statement serves every entity; an empty iterable still acquires and releases it
     * but executes nothing.
     */
    public final void insertAll(final Iterable entities) {
        final SupportSQLiteStatement stmt = this.acquire();
        try {
            for (final Object entity : entities) {
                this.bind(stmt, entity);
                stmt.executeInsert();
            }
        } finally {
            this.release(stmt);
        }
    }
}
