package app.gallery;

import android.view.View;

import com.dorrito.batchvideocompressor.Activites.MainActivity$SelectedCallback;

/**
 * Asks the activity to add media with source code 1.
 */
public class AddCameraClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;

    public AddCameraClickListener(SelectedImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity$SelectedCallback) adapter.listener).onAddMedia(1);
    }
}
