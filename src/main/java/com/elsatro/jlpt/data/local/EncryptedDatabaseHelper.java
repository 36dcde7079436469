/*
 * Opens an encrypted SQLCipher database that ships as an asset. It copies the file into the app's
 * database directory when the file is missing or cannot be opened, and converts an existing file
 * through migrateDatabase when opening with the passphrase fails. getWritableDatabase calls
 * openEncrypted, which uses openDatabase, which in turn uses tryOpen and copyFromAssets. After
 * opening, the stored version is compared with the constructor's version and targetVersion to
 * choose between a fresh copy, onUpgrade or nothing. The open database is kept in the database
 * field and reused while it is open and writable, and the opening flag makes openEncrypted and
 * close throw while an open is under way.
 */
package com.elsatro.jlpt.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.elsatro.jlpt.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import net.zetetic.database.sqlcipher.SQLiteClosable;
import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import unnamed.Logger2;
import unnamed.ZipUtils;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.FileUtils;

public class EncryptedDatabaseHelper extends SQLiteOpenHelper {
    public static final String TAG = EncryptedDatabaseHelper.class.getSimpleName();
    /**
     * Key used for every open here and for the migrated copy; getWritableDatabase passes it to
     * openEncrypted.
     */
    public static final String passphrase = StringDecoder.decode("", "");
    public static final String legacyPrefix = StringDecoder.decode("", "");
    public final String name;
    public final Context context;
    public final int version;
    public final SQLiteDatabase.CursorFactory factory;
    public SQLiteDatabase database = null;
    /**
     * True only while openEncrypted runs; both openEncrypted and close throw IllegalStateException
     * when they find it set.
     */
    public boolean opening = false;
    public String databasesDir;
    public String assetPath;
    public String nameSuffix;
    public MigrationListener migrationListener;
    /**
     * A stored version below this, other than 0, forces a fresh copy from assets; restoreVersion
     * sets it to the constructor's version.
     */
    public int targetVersion = 1;

    public interface MigrationListener {
        void onMigrate(SQLiteDatabase database, int oldVersion, int newVersion);
    }

    /**
     * Passes a null directory, so the default path under the app's data directory is used.
     */
    public EncryptedDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, MigrationListener migrationListener) {
        this(context, name, null, factory, version);
        this.migrationListener = migrationListener;
    }

    /**
     * The superclass is built before the checks run, so a bad argument throws only after that
     * call. The version must be at least 1 because openEncrypted reads a stored 0 as a newly
     * created database.
     */
    public EncryptedDatabaseHelper(Context context, String name, String dir, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

        if (version < 1)
            throw new IllegalArgumentException(StringDecoder.decode("", "") + version);
        if (name == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        this.context = context;
        this.name = name;
        this.factory = factory;
        this.version = version;
        this.assetPath = StringDecoder.decode("", "") + name;

        if (dir != null)
            this.databasesDir = dir;
        else
            this.databasesDir = context.getApplicationInfo().dataDir + StringDecoder.decode("", "");

        this.nameSuffix = StringDecoder.decode("", "") + name + StringDecoder.decode("", "");
    }

    /**
     * Looks for the asset under its plain path, then under two suffixed names. Only the first
     * suffixed name is treated as compressed and unpacked through a zip stream before writing. If
     * none opens, a DatabaseCopyException is thrown carrying the last failure's stack trace.
     */
    public final void copyFromAssets() {
        Logger2.logMessage(TAG, StringDecoder.decode("", "") + databasesDir + StringDecoder.decode("", "") + this.name);
        boolean compressed = false;

        String inputPath = this.assetPath;
        String outputPath = this.databasesDir + StringDecoder.decode("", "") + this.name;
        InputStream inputStream;

        try {
            inputStream = this.context.getAssets().open(inputPath);
        }
        catch (IOException e) {
            Logger2.logException(e);

            try {
                inputStream = this.context.getAssets().open(inputPath + StringDecoder.decode("", ""));
                compressed = true;
            }
            catch (IOException e1) {
                Logger2.logException(e1);

                try {
                    inputStream = this.context.getAssets().open(inputPath + StringDecoder.decode("", ""));
                }
                catch (IOException e2) {
                    Logger2.logException(e2);
                    DatabaseCopyException databaseCopyException = new DatabaseCopyException(
                            StringDecoder.decode("", "") +
                                    this.assetPath +
                                    StringDecoder.decode("", ""));
                    databaseCopyException.setStackTrace(e2.getStackTrace());
                    throw databaseCopyException;
                }
            }
        }

        try {
            // mkdir creates only the last directory level, so its parent must already exist.
            File dataPath = new File(this.databasesDir + StringDecoder.decode("", ""));

            if (!dataPath.exists())
                dataPath.mkdir();

            if (compressed) {
                ZipInputStream zipInputStream = ZipUtils.toZipStream(inputStream);
                if (zipInputStream == null)
                    throw new DatabaseCopyException(StringDecoder.decode("", ""));
                // A false return from writeToFile becomes an IOException, so the catch below shows
                // a notice and rethrows it as a DatabaseCopyException.
                if (!FileUtils.writeToFile(zipInputStream, outputPath, 3))
                    throw new IOException(outputPath);
            }
            else if (!FileUtils.writeToFile(inputStream, outputPath, 3))
                throw new IOException(outputPath);

            Logger2.logMessage(TAG, StringDecoder.decode("", ""));

            return;
        }
        catch (IOException e) {
            ToastManager.getInstance().showNotice(context.getString(R.string.cannot_copy_database));
            DatabaseCopyException databaseCopyException = new DatabaseCopyException(StringDecoder.decode("", "") + outputPath + StringDecoder.decode("", ""));
            databaseCopyException.setStackTrace(e.getStackTrace());
            Logger2.logException(e);
            throw databaseCopyException;
        }
    }

    /**
     * Converts the file at databasesDir/name: it opens the file through the overload that takes no
     * password and runs three raw SQL statements built from decoded text, the first segment of the
     * temporary name and the passphrase. The temporary file then gets the old file's version. A
     * leftover temporary file is removed first, and on success the original is deleted and the
     * temporary file renamed into its place. Returns true only when that rename succeeds; any
     * exception is logged and gives false.
     */
    public static boolean migrateDatabase(String databasesDir, String name, String passphrase) {
        try {
            String migratedName = StringDecoder.decode("", "") + name;
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(databasesDir + "/" + name), null);
            int version = db.getVersion();
            File migrationFile = new File(databasesDir + "/" + migratedName);

            if (migrationFile.exists()) {
                migrationFile.delete();
            }

            String formatTemplate = StringDecoder.decode("", "") +
                    migratedName.split(StringDecoder.decode("", ""))[0] +
                    StringDecoder.decode("", "") + passphrase + StringDecoder.decode("", "");

            // The temporary file's absolute path is formatted into the template before it is
            // executed.
            String firstCommand = String.format(formatTemplate, migrationFile.getAbsolutePath());
            db.rawExecSQL(firstCommand);

            String secondCommand = StringDecoder.decode("", "") +
                    migratedName.split(StringDecoder.decode("", ""))[0] + StringDecoder.decode("", "");
            db.rawExecSQL(secondCommand);

            String thirdCommand = StringDecoder.decode("", "") +
                    migratedName.split(StringDecoder.decode("", ""))[0] + StringDecoder.decode("", "");
            db.rawExecSQL(thirdCommand);

            SQLiteDatabase encryptedDB = SQLiteDatabase.openOrCreateDatabase(migrationFile, passphrase, null, null);
            encryptedDB.setVersion(version);
            encryptedDB.close();
            db.close();

            File originalFile = new File(databasesDir + StringDecoder.decode("", "") + name);

            if (originalFile.delete())
                return new File(databasesDir + StringDecoder.decode("", "") + migratedName).renameTo(originalFile);
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
        return false;
    }

    /**
     * Opens the file with the fixed passphrase and empty key hooks. On SQLiteException it tries
     * migrateDatabase and retries if that replaced the file; otherwise it logs and returns null so
     * callers can fall back to copying from assets.
     */
    public final SQLiteDatabase tryOpen() {
        SQLiteDatabase _db = null;

        try {
            _db = SQLiteDatabase.openDatabase(databasesDir + StringDecoder.decode("", "") + this.name, passphrase, this.factory, 0, new SQLiteDatabaseHook() {
                @Override
                public void preKey(SQLiteConnection connection) {
                }

                @Override
                public void postKey(SQLiteConnection connection) {
                }
            });

            Logger2.logDebug(TAG, StringDecoder.decode("", "") + this.name);
        }
        catch (SQLiteException ex) {
            if (migrateDatabase(this.databasesDir, this.name, passphrase))
                return tryOpen();

            Logger2.logException(ex);
            Logger2.logMessage(TAG, StringDecoder.decode("", "") + this.name + StringDecoder.decode("", "") + ex.getMessage());
            return null;
        }
        return _db;
    }

    /**
     * A file that exists and opens is kept unless force is set, in which case it is replaced from
     * assets and reopened. A missing file, or one tryOpen could not open, is copied from assets
     * and then opened. Returns null if that final open fails.
     */
    public final SQLiteDatabase openDatabase(boolean force) {
        SQLiteDatabase _db = null;

        File _dbf = new File(databasesDir + StringDecoder.decode("", "") + this.name);

        if ((_dbf.exists())) {
            _db = tryOpen();
        }

        if (_db != null) {
            if (force) {
                Logger2.logMessage(TAG, StringDecoder.decode("", ""));
                this.copyFromAssets();
                _db = this.tryOpen();
            }
        } else {
            this.copyFromAssets();
            _db = this.tryOpen();
        }
        return _db;
    }

    /**
     * Returns the held database while it is open and not read-only; otherwise it opens afresh
     * under the opening flag.
     */
    public synchronized SQLiteDatabase openEncrypted(String password) {
        if (database != null) {
            if (database.isOpen()) {
                if (!database.isReadOnly())
                    return database;
            }
        }

        if (opening) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        SQLiteDatabase db = null;

        try {
            opening = true;
            db = openDatabase(false);

            // Example: with targetVersion 3, a stored version of 2 triggers a forced re-copy and
            // the version is set to the constructor's. A stored 0 skips this step and is handled
            // below as a new database.
            int version = db.getVersion();
            if ((version != 0) && (version < this.targetVersion)) {
                db = openDatabase(true);
                db.setVersion(this.version);
                version = db.getVersion();
            }

            // Inside one transaction, version 0 runs onCreate, which does nothing, and stamps the
            // constructor's version, while a lower version goes through onUpgrade. A stored
            // version above the constructor's is left as it is, because onDowngrade is never
            // called here.
            if (version != this.version) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                        db.setVersion(this.version);
                    } else {
                        if (version < this.version) {
                            onUpgrade(db, version, this.version);
                            db.setVersion(this.version);
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
        }
        catch(Throwable e) {
            // On any failure the flag is released and the half-opened database closed before
            // rethrowing, so later calls are not locked out.
            opening = false;
            if (db != null) {
                db.close();
            }
            throw e;
        }
        opening = false;
        // A previously held database is closed, with errors ignored, before the new one replaces
        // it.
        SQLiteClosable _db = this.database;
        if (_db != null) {
            try {
                _db.close();
            }
            catch (Exception ex) {
            }
        }

        this.database = db;
        return db;
    }

    public void restoreVersion() {
        setTargetVersion(this.version);
    }

    public void setTargetVersion(int version) {
        this.targetVersion = version;
    }

    /**
     * Refused while an open is in progress. A held database that is already closed stays in the
     * field and is replaced on the next open.
     */
    @Override
    public synchronized void close() {
        if (opening)
            throw new IllegalStateException(StringDecoder.decode("", ""));
        if (database != null) {
            if (database.isOpen()) {
                database.close();
                database = null;
            }
        }
    }

    /**
     * Every throwable from opening, including DatabaseCopyException, reaches the caller wrapped in
     * a RuntimeException.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return openEncrypted(passphrase);
        }
        catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * These callbacks are final and empty, so subclasses cannot hook configuration, downgrade or
     * creation; schema changes go through onUpgrade and the migration listener.
     */
    @Override
    public final void onConfigure(SQLiteDatabase db) {
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Hands schema changes to the listener inside the transaction that openEncrypted opened, then
     * logs the version step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (this.migrationListener != null)
            migrationListener.onMigrate(db, oldVersion, newVersion);

        Logger2.logInfo(TAG, StringDecoder.decode("", "") + this.name + StringDecoder.decode("", "") + oldVersion + StringDecoder.decode("", "") + newVersion + StringDecoder.decode("", ""));
    }

    /**
     * Thrown when the asset cannot be found or written; since it is an SQLiteException, it can be
     * caught along with other database errors.
     */
    public static class DatabaseCopyException extends SQLiteException {
        public DatabaseCopyException(String error) {
            super(error);
        }
    }
}
