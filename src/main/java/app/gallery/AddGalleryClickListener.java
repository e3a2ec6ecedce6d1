package app.gallery;

import android.view.View;

import com.dorrito.batchvideocompressor.Activites.MainActivity$SelectedCallback;

/**
 * Asks the activity to add media with source code 2.
 */
public class AddGalleryClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;

    public AddGalleryClickListener(SelectedImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity$SelectedCallback) adapter.listener).onAddMedia(2);
    }
}
