package app.gallery;

import android.view.View;

import com.dorrito.batchvideocompressor.Activites.CompressorActivity$ConvertedCallback;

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
        // Works only when the adapter's listener is the compressor activity's callback; any other
        // listener throws ClassCastException.
        CompressorActivity$ConvertedCallback callback =
            (CompressorActivity$ConvertedCallback) adapter.listener;
        // copy of the converted list, without its last entry unless the flag is set
        ArrayList list = new ArrayList<>();
        list.addAll(callback.this$0.convertedItems);
        // An empty converted list with the flag unset throws IndexOutOfBounds on removal.
        if (!callback.this$0.conversionDone[0]) {
            list.remove(list.size() - 1);
        }
    }
}
