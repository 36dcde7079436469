/*
 * Returns the context's no-backup files directory, which Android excludes from automatic backup.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class StorageDirs {
    public static File getNoBackupDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
