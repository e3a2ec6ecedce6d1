/*
 * Passes a tap on the camera tile to the adapter's listener as action code 1.
 */
package app.gallery;

import android.view.View;

public class AddCameraClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;

    public AddCameraClickListener(SelectedImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAction(1);
    }
}
