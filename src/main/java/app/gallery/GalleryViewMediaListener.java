/*
 * Opens ViewMediaActivity for one gallery item when its card is tapped. The item is passed under
 * the extra key "media".
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dorrito.batchvideocompressor.Activites.ViewMediaActivity;

import com.batch.compressor.model.MediaItem;

public class GalleryViewMediaListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final MediaItem media;

    public GalleryViewMediaListener(GalleryAdapter adapter, MediaItem media) {
        this.adapter = adapter;
        this.media = media;
    }

    @Override
    public void onClick(View view) {
        // The item fits into putExtra only because MediaItem is Parcelable or Serializable; the
        // viewer depends on the same key.
        adapter.context.startActivity(new Intent(adapter.context, ViewMediaActivity.class)
                                          .putExtra("media", media));
    }
}
