/*
 * Removes one entry from the selected list when its delete button is tapped. The entry is read at
 * the bind position, and its card is animated out unless it is the last one. After 500 ms the
 * entry is removed from wherever it sits by then, and the adapter is notified of the removal and
 * told to rebind from that index onward.
 */
package app.gallery;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.batch.compressor.model.MediaItem;
import effects.anim.ExitAnimator;

public class SelectedDeleteClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final SelectedImagesAdapter.SelectedImagesViewHolder holder;
    public final int position;

    public SelectedDeleteClickListener(SelectedImagesAdapter adapter, int position,
                                       SelectedImagesAdapter.SelectedImagesViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ExitAnimator animation = new ExitAnimator(adapter.context);
        // Read right away, while the bind position still matches, so the delayed removal can
        // search for this exact object.
        final MediaItem media = adapter.items.get(position);
        // With four entries and position 3, 4 - 1 == 3, so the last card disappears without
        // animation.
        if (adapter.items.size() - 1 != position) {
            animation.play(holder.imageCard);
        }
        // remove the entry once the animation has run, at its index by then; a second tap finds
        // it gone
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = adapter.items.indexOf(media);
                if (index < 0) {
                    return;
                }
                adapter.items.remove(index);
                adapter.notifyItemRangeRemoved(index, 1);
                // Rebinding from the removed index gives later cells listeners that capture their
                // shifted positions.
                adapter.notifyItemRangeChanged(index, adapter.items.size());
            }
        }, 500);
    }
}
