// Stand-in for SQLCipher for Android: a compiled statement, handed on to android.database.sqlite.
package net.zetetic.database.sqlcipher;

/**
 * Statements run on an unencrypted framework database, unlike SQLCipher's own statements, which
 * run on the keyed, encrypted connection.
 */
public final class SQLiteStatement extends SQLiteClosable {
    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void execute() {
        statement.execute();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public void close() {
        statement.close();
    }
}
