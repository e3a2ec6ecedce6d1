package com.dorrito.batchvideocompressor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrito.batchvideocompressor.Activites.MainActivity;
import com.dorrito.batchvideocompressor.Activites.TermsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Drives the app as a user does: from the launcher, through its own screens.
 */
public abstract class AppTest {

    public static void idle(long millis) {
        // Advances the main looper's clock, running the posted and delayed tasks that fall due
        // within millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the app as a user who has accepted the terms and follows it to the main screen.
     */
    public static ActivityController<MainActivity> startMain() {
        // FileProvider keeps its roots in a static cache that would still point at an earlier
        // test's data folder.
        try {
            // sCache is a private FileProvider field; if it is renamed, this fails as an
            // AssertionError.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // commit writes at once, so the accepted flag is in place before TermsActivity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("videoCompressor", Context.MODE_PRIVATE)
            .edit().putBoolean("term", true).commit();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric
            .buildActivity(MainActivity.class, shadowOf(terms).getNextStartedActivity()).setup();
        idle(100);
        return main;
    }

    public static View row(RecyclerView list, int position, int id) {
        // Works only for rows that are bound; an unbound position has no holder.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Device videos of one second each, as the MediaStore lists them.
     */
    public static MatrixCursor videoRows(String... paths) {
        MatrixCursor rows = new MatrixCursor(new String[]{"_data", "duration", "date_added", "_display_name"});
        for (String path : paths) {
            // Each video lasts 1000 ms, and its display name is the path's last segment, so
            // /videos/one.mp4 gives one.mp4.
            rows.addRow(new Object[]{path, 1000L, "1700000000", Uri.parse(path).getLastPathSegment()});
        }
        return rows;
    }

    /**
     * Opens the gallery tile's chooser on these MediaStore rows, ticks every listed video and
     * closes the chooser.
     */
    public static RecyclerView pickAll(MainActivity main, MatrixCursor rows) {
        // Every query on the media authority returns these rows, whatever the uri or selection.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // The gallery tile is the second-to-last row of the main screen.
        row(main.recyclerView, MainActivity.galleryItems.size() - 2, R.id.add_frame).performClick();
        idle(100);
        RecyclerView chooser = main.chooserRecycler;
        for (int i = 0; i < chooser.getAdapter().getItemCount(); i++) {
            // Clicking each thumbnail ticks that video.
            row(chooser, i, R.id.imageview).performClick();
        }
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        return chooser;
    }
}
