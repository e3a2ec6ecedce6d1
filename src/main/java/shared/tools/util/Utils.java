package shared.tools.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * The folder the compressed videos are written to and the gallery lists.
     */
    public static File getOutputDir(Context context) {
        // This is the app's own external Movies folder; mkdirs does nothing when it already
        // exists.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return dir;
    }

    public static int utf8Length(String s) {
        // Counts bytes, not chars, so "é" counts 2.
        return utf8Bytes(s).length;
    }

    public static byte[] utf8Bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
