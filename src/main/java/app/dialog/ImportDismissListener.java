/*
 * Runs when the chooser dialog closes. It clears the activity's reference to that dialog and adds
 * each selected chooser item to the front of the static gallery list, then redraws the activity's
 * whole recycler view.
 */
package app.dialog;

import android.content.DialogInterface;

import com.dorrito.batchvideocompressor.Activites.MainActivity;

import java.io.File;
import java.util.ArrayList;

import com.batch.compressor.model.MediaItem;

public class ImportDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final ArrayList<MediaItem> mediaList;

    public ImportDismissListener(MainActivity activity, ArrayList<MediaItem> mediaList) {
        this.activity = activity;
        this.mediaList = mediaList;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.chooserDialog = null;
        for (MediaItem mediaItem : mediaList) {
            if (mediaItem.selected) {
                File file = new File(mediaItem.path);
                // Each insert goes to index 0, so the order flips: selecting A then B leaves B, A
                // at the head. Each entry is a new item built only from the absolute path and the
                // file name.
                MainActivity.galleryItems.add(0,
                                              new MediaItem(file.getAbsolutePath(), file.getName()));
            }
        }
        activity.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
