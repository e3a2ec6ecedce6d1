/*
 * Binds media items to grid cells that show a thumbnail loaded from the item's path, with a tick
 * overlay when the item is selected. Tapping a thumbnail hands the item, its cell and its position
 * to SelectItemClickListener. That listener flips the flag on the shared item object and shows or
 * hides the tick at once, without a rebind.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrito.batchvideocompressor.R;

import java.util.ArrayList;

import com.batch.compressor.model.MediaItem;

public class ChooseVideoAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so selection changes land
     * on the caller's item objects.
     */
    public ArrayList<MediaItem> items = new ArrayList<>();

    public ChooseVideoAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ChooseVideoAdapter.ChooseVideoViewHolder holder =
            (ChooseVideoAdapter.ChooseVideoViewHolder) viewHolder;
        MediaItem media = items.get(position);
        Glide.with(context)
            .load(media.path)
            .into(holder.thumbnail);
        // A new listener is made on every bind, so the holder and position it captures match the
        // item now shown in a recycled cell.
        holder.thumbnail
            .setOnClickListener(new SelectItemClickListener(this, media, holder, position));
        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // tick left by an earlier item would stay visible.
        if (media.selected) {
            holder.tickFrame.setVisibility(View.VISIBLE);
        } else {
            holder.tickFrame.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ChooseVideoViewHolder(
            inflater.inflate(R.layout.choose_video_item, viewGroup, false));
    }

    public class ChooseVideoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout tickFrame;
        public ImageView thumbnail;

        public ChooseVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageview);
            tickFrame = itemView.findViewById(R.id.tick_frame);
        }
    }
}
