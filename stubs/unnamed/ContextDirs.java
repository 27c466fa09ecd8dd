// Stand-in for androidx.core ContextCompat.getNoBackupFilesDir.
package unnamed;

import android.content.Context;

import java.io.File;

public final class ContextDirs {
    private ContextDirs() {
    }

    public static File noBackupFilesDir(Context context) {
        // Calls the framework method directly, whereas ContextCompat builds the no_backup
        // directory itself below API 21.
        return context.getNoBackupFilesDir();
    }
}
