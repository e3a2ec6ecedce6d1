/*
 * Toggles an item's selected flag when its thumbnail is tapped, and shows or hides that cell's
 * tick to match, without asking the adapter to rebind.
 */
package app.gallery;

import android.view.View;

import com.batch.compressor.model.MediaItem;

public class SelectItemClickListener implements View.OnClickListener {
    public final ChooseVideoAdapter adapter;
    public final ChooseVideoAdapter.ChooseVideoViewHolder holder;
    public final MediaItem media;
    public final int position;

    public SelectItemClickListener(ChooseVideoAdapter adapter, MediaItem media,
                                   ChooseVideoAdapter.ChooseVideoViewHolder holder, int position) {
        this.adapter = adapter;
        this.media = media;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (media.selected) {
            media.selected = false;
            holder.tickFrame.setVisibility(View.GONE);
        } else {
            media.selected = true;
            holder.tickFrame.setVisibility(View.VISIBLE);
        }
        // Stores the same object back at its bind position; the flag change itself already lives
        // on that shared object.
        adapter.items.set(position, media);
    }
}
