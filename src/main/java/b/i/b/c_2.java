package b.i.b;

import android.content.SharedPreferences;

import java.io.File;

/**
 * The app's shared preferences and editor, and a folder cleaner.
 */
public class c_2 {
    public static SharedPreferences k;
    public static SharedPreferences.Editor l;

    /**
     * Empties the folder: deletes everything inside it, the folder itself stays.
     */
    public static void C(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                C(file);
            }
            file.delete();
        }
    }
}
