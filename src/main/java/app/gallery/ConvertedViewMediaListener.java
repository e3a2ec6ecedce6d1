/*
 * Opens ViewMediaActivity for one converted item when its image card is tapped. The item is passed
 * under the extra key "media".
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dorrito.batchvideocompressor.Activites.ViewMediaActivity;

import com.batch.compressor.model.MediaItem;

public class ConvertedViewMediaListener implements View.OnClickListener {
    public final ConvertedImagesAdapter adapter;
    public final MediaItem media;

    public ConvertedViewMediaListener(ConvertedImagesAdapter adapter, MediaItem media) {
        this.adapter = adapter;
        this.media = media;
    }

    @Override
    public void onClick(View view) {
        // putExtra can only take the item because MediaItem is Parcelable or Serializable; the
        // extra key must match what the viewer reads.
        adapter.context.startActivity(new Intent(adapter.context, ViewMediaActivity.class)
                                          .putExtra("media", media));
    }
}
