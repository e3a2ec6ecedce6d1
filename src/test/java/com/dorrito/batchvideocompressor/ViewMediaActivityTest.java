/*
 * Follows a compressed video from MainActivity's gallery button into GalleryActivity and then into
 * ViewMediaActivity. Each activity is built from the intent its predecessor started, so extras
 * pass exactly as in the app. The test then checks playback, the share intent and how orientation
 * changes switch the screen in and out of fullscreen. A second test opens the viewer directly from
 * a Gson-serialised MediaItem.
 */
package com.dorrito.batchvideocompressor;

import static com.dorrito.batchvideocompressor.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.batch.compressor.model.MediaItem;
import com.dorrito.batchvideocompressor.Activites.GalleryActivity;
import com.dorrito.batchvideocompressor.Activites.MainActivity;
import com.dorrito.batchvideocompressor.Activites.ViewMediaActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import shared.tools.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class ViewMediaActivityTest {

    /**
     * The cast requires the player's first child to be a VideoView; START shows that playback was
     * started, not only that a path was set.
     */
    static void assertPlays(ViewMediaActivity viewer, String path) {
        ShadowVideoView video = shadowOf((VideoView) viewer.player.getChildAt(0));
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void playsSharesAndTurnsFullscreenInLandscape() throws Exception {
        MainActivity main = startMain().get();
        // An empty file in the output directory is enough for the gallery to show it at row 0.
        File video = new File(Utils.getOutputDir(main), "compressed.mp4");
        assertTrue(video.createNewFile());
        main.showGalleryButton.performClick();
        GalleryActivity gallery = Robolectric
            .buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        row(gallery.recyclerView, 0, R.id.image_card).performClick();
        ActivityController<ViewMediaActivity> viewerController = Robolectric
            .buildActivity(ViewMediaActivity.class, shadowOf(gallery).getNextStartedActivity()).setup();
        ViewMediaActivity viewer = viewerController.get();
        assertPlays(viewer, video.getAbsolutePath());

        viewer.shareButton.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.dorrito.batchvideocompressor", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/compressed.mp4"));

        // The configuration is copied from the current one, so only the orientation differs.
        // Landscape hides the title and the list and sets FLAG_FULLSCREEN; portrait restores both
        // views and clears that bit.
        Configuration landscape = new Configuration(viewer.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        viewerController.configurationChange(landscape);
        assertEquals(View.GONE, viewer.titleView.getVisibility());
        assertEquals(View.GONE, viewer.recyclerView.getVisibility());
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        viewerController.configurationChange(portrait);
        assertEquals(View.VISIBLE, viewer.titleView.getVisibility());
        assertEquals(View.VISIBLE, viewer.recyclerView.getVisibility());
        assertEquals(0, viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void playsAVideoGivenAsJson() {
        // The path is used as given under the "media" extra, so the file need not exist for
        // playback to start.
        MediaItem media = new MediaItem("/videos/json.mp4", "json.mp4");
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("media", new Gson().toJson(media));
        ViewMediaActivity viewer = Robolectric.buildActivity(ViewMediaActivity.class, intent).setup().get();
        assertPlays(viewer, "/videos/json.mp4");
    }
}
