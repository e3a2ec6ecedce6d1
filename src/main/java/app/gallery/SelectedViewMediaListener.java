package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dorrito.batchvideocompressor.Activites.ViewMediaActivity;

import com.batch.compressor.model.MediaItem;

/**
 * Opens the viewer for a selected item, which is passed as the "media" extra.
 */
public class SelectedViewMediaListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final MediaItem media;

    public SelectedViewMediaListener(SelectedImagesAdapter adapter, MediaItem media) {
        this.adapter = adapter;
        this.media = media;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, ViewMediaActivity.class)
                                          .putExtra("media", media));
    }
}
