// Stand-in for SQLCipher for Android: the connection that SQLiteDatabaseHook is handed before and
// after the key is set. Nothing is keyed here: the stand-in stores no encryption.
package net.zetetic.database.sqlcipher;

public final class SQLiteConnection {
    SQLiteConnection() {
    }
}
