/*
 * Passes a tap on the add-from-gallery tile to the adapter's listener as action code 2.
 */
package app.gallery;

import android.view.View;

public class AddGalleryClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;

    public AddGalleryClickListener(SelectedImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAction(2);
    }
}
