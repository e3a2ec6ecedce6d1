/*
 * Puts two empty files in the output folder, opens the gallery through the main screen's button
 * and checks its rows against them. It then taps the first row's card, expecting ViewMediaActivity
 * with that row's path in the "media" extra. Last it taps the row's delete button twice: No must
 * keep both the file and the item, and Yes must delete both and send a media-scan broadcast for
 * the file's Uri.
 */
package com.dorrito.batchvideocompressor;

import static com.dorrito.batchvideocompressor.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.batch.compressor.model.MediaItem;
import com.dorrito.batchvideocompressor.Activites.GalleryActivity;
import com.dorrito.batchvideocompressor.Activites.MainActivity;
import com.dorrito.batchvideocompressor.Activites.ViewMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import shared.tools.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void listsPlaysAndDeletesTheCompressedVideos() throws Exception {
        MainActivity main = startMain().get();
        File first = new File(Utils.getOutputDir(main), "first.mp4");
        File second = new File(Utils.getOutputDir(main), "second.mp4");
        assertTrue(first.createNewFile() && second.createNewFile());

        main.showGalleryButton.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), open.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        idle(100);
        List<MediaItem> items = gallery.galleryItems;
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        // The first row is whichever file listFiles gave first, so the test reads its path from
        // the item rather than assuming first.mp4.
        MediaItem shown = items.get(0);
        File shownFile = new File(shown.path);
        assertEquals(shownFile.getName(), shown.fileName);

        row(gallery.recyclerView, 0, R.id.image_card).performClick();
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewMediaActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(shown.path, ((MediaItem) view.getParcelableExtra("media")).path);

        row(gallery.recyclerView, 0, R.id.delete_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull((ImageView) dialog.findViewById(R.id.dialog_image));
        dialog.findViewById(R.id.no_btn).performClick();
        // Runs the main looper's work due within 500 ms, so the delete dialog's delayed steps have
        // run before the checks.
        idle(500);
        assertEquals(2, items.size());
        assertTrue(shownFile.exists());

        // Position 0 still holds the same file, since No changed nothing.
        row(gallery.recyclerView, 0, R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        idle(500);
        assertEquals(1, items.size());
        assertFalse(shownFile.exists());
        // The delete's broadcast is the first one the application has sent in this test.
        Intent scan = shadowOf(gallery.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(shownFile), scan.getData());
    }
}
