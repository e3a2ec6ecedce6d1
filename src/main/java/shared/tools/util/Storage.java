package shared.tools.util;

import android.content.SharedPreferences;

import java.io.File;

/**
 * The app's shared preferences and editor, and a folder cleaner.
 */
public class Storage {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    /**
     * Empties the folder: deletes everything inside it, the folder itself stays.
     */
    public static void clearFolder(File dir) {
        File[] files = dir.listFiles();
        // The listing is null when dir is not a folder or cannot be read, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first, because File.delete fails on a non-empty
                // directory.
                clearFolder(file);
            }
            file.delete();
        }
    }
}
