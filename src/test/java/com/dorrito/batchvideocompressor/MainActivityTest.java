/*
 * Robolectric tests that drive MainActivity through its list, its camera and gallery tiles, its
 * delete buttons and its remove dialog, using helpers imported from AppTest. Each test starts a
 * fresh activity, and fileNames reads MainActivity's static galleryItems back in order, so
 * assertions check order as well as contents. The "gallery" and "camera" tiles are MediaItems in
 * the same list, and added videos go before them. captureVideo performs one full camera round trip
 * that the later tests build on.
 */
package com.dorrito.batchvideocompressor;

import static com.dorrito.batchvideocompressor.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.batch.compressor.model.MediaItem;
import com.dorrito.batchvideocompressor.Activites.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept so tests can pause, resume or recreate the activity; main is the live
     * instance and is reassigned after a recreate.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() {
        controller = startMain();
        main = controller.get();
    }

    /**
     * galleryItems is static, so this reads whatever the current activity instance last left in
     * it.
     */
    List<String> fileNames() {
        List<String> names = new ArrayList<>();
        for (MediaItem item : MainActivity.galleryItems) {
            names.add(item.fileName);
        }
        return names;
    }

    /**
     * Takes a video with the camera tile and comes back to the main screen.
     */
    File captureVideo() {
        // The camera tile is always the last row (index size - 1), because captured videos are
        // inserted at the front and the two tiles stay at the end.
        row(main.recyclerView, MainActivity.galleryItems.size() - 1, R.id.camera_frame).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The output must be a URI whose authority is the package name and that points at
        // main.videoFile in the cache directory, so the camera writes to the file the activity
        // later adds.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dorrito.batchvideocompressor", output.getAuthority());
        assertTrue(output.getPath().endsWith(main.videoFile.getName()));
        assertEquals(main.getCacheDir(), main.videoFile.getParentFile());

        // Pausing before the result and resuming after it follows the lifecycle of coming back
        // from another activity.
        controller.pause();
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        controller.resume();
        idle(100);
        return main.videoFile;
    }

    @Test
    public void opensWithTheTwoAddTilesTheBannerAndNoListControls() {
        // With no videos, the list holds only the two tiles: the add tile at row 0 and the camera
        // tile at row 1. The banner has one child, and both list controls are hidden.
        assertEquals(List.of("gallery", "camera"), fileNames());
        assertEquals(View.VISIBLE, row(main.recyclerView, 0, R.id.add_frame).getVisibility());
        assertEquals(View.VISIBLE, row(main.recyclerView, 1, R.id.camera_frame).getVisibility());
        assertEquals(1, main.mAdView.getChildCount());
        assertEquals(View.GONE, main.fabNext.getVisibility());
        assertEquals(View.GONE, main.removeButton.getVisibility());
    }

    @Test
    public void galleryChooserListsPlayableVideosAndPutsTheTickedOnesFirst() {
        MatrixCursor rows = videoRows("/videos/a.mp4", "/videos/c.mp4");
        // b.mp4 has 0 in its second column and is dropped, so the chooser offers 2 rows. Ticking a
        // and c in cursor order yields c.mp4, a.mp4 ahead of the tiles.
        rows.addRow(new Object[]{"/videos/b.mp4", 0L, "1700000000", "b.mp4"});

        assertEquals(2, pickAll(main, rows).getAdapter().getItemCount());
        assertEquals(List.of("c.mp4", "a.mp4", "gallery", "camera"), fileNames());
        assertEquals(View.VISIBLE, row(main.recyclerView, 0, R.id.image_card).getVisibility());
    }

    @Test
    public void cameraResultIsAddedFirstAndShowsTheListControls() {
        // One capture gives video, gallery, camera (size 3) and shows both list controls.
        File video = captureVideo();

        assertEquals(video.getAbsolutePath(), MainActivity.galleryItems.get(0).path);
        assertEquals(3, MainActivity.galleryItems.size());
        assertEquals(View.VISIBLE, main.fabNext.getVisibility());
        assertEquals(View.VISIBLE, main.removeButton.getVisibility());
    }

    @Test
    public void cameraResultAfterTheScreenIsRecreatedIsAddedFirst() {
        // The capture starts on the first instance and its result reaches the recreated one, so
        // the pending file has to survive recreation.
        row(main.recyclerView, MainActivity.galleryItems.size() - 1, R.id.camera_frame).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        File video = main.videoFile;
        main = controller.recreate().get();

        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(video.getAbsolutePath(), MainActivity.galleryItems.get(0).path);
    }

    @Test
    public void deleteButtonRemovesEachTappedVideoOnce() {
        // Three captures give v3, v2, first, gallery, camera. A second click on the same delete
        // view must not remove another item. The row 1 lookup happens before idle(500), and the
        // result shows it removes v2, leaving only the first capture.
        File first = captureVideo();
        captureVideo();
        captureVideo();
        View delete = row(main.recyclerView, 0, R.id.delete_btn);
        delete.performClick();
        delete.performClick();
        row(main.recyclerView, 1, R.id.delete_btn).performClick();
        idle(500);
        assertEquals(List.of(first.getName(), "gallery", "camera"), fileNames());

        row(main.recyclerView, 0, R.id.delete_btn).performClick();
        idle(500);
        assertEquals(List.of("gallery", "camera"), fileNames());
        assertEquals(View.GONE, main.fabNext.getVisibility());
    }

    @Test
    public void removeDialogNoKeepsTheListAndYesResetsItAndEmptiesTheCache() throws Exception {
        captureVideo();
        // An extra file in the cache directory shows that Yes empties the whole directory, not
        // only the captured video.
        File cached = new File(main.getCacheDir(), "capture.mp4");
        assertTrue(cached.createNewFile());

        main.removeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        assertEquals(3, MainActivity.galleryItems.size());
        assertTrue(cached.exists());

        main.removeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes_btn).performClick();
        idle(100);

        assertFalse(dialog.isShowing());
        assertEquals(List.of("gallery", "camera"), fileNames());
        assertEquals(0, main.getCacheDir().list().length);
        assertEquals(View.GONE, main.removeButton.getVisibility());
    }
}
