// Stand-in for SQLCipher for Android (net.zetetic:sqlcipher-android), whose native library can't
// load on the JVM: the base class of its database objects, closed through close().
package net.zetetic.database.sqlcipher;

import java.io.Closeable;

public abstract class SQLiteClosable implements Closeable {
    @Override
    public abstract void close();
}
