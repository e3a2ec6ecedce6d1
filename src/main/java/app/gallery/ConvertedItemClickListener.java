package app.gallery;

import android.view.View;

import com.dorrito.batchvideocompressor.Activites.CompressorActivity;

import java.util.ArrayList;

import com.batch.compressor.model.MediaItem;

public class ConvertedItemClickListener implements View.OnClickListener {
    public final ConvertedImagesAdapter adapter;
    public final MediaItem media;
    public final int position;

    public ConvertedItemClickListener(ConvertedImagesAdapter adapter, MediaItem media,
                                      int position) {
        this.adapter = adapter;
        this.media = media;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Works only when the adapter's context is the compressor activity; any other context
        // throws ClassCastException.
        CompressorActivity activity = (CompressorActivity) adapter.context;
        // copy of the converted list, without its last entry unless the flag is set
        ArrayList list = new ArrayList<>();
        list.addAll(activity.convertedItems);
        // An empty converted list with the flag unset throws IndexOutOfBounds on removal.
        if (!activity.conversionDone) {
            list.remove(list.size() - 1);
        }
    }
}
