/*
 * Shows media items as cards that carry a thumbnail loaded from each item's path and a delete
 * button. A delete tap goes to GalleryDeleteClickListener, which asks for confirmation and later
 * removes the item from this same list and deletes its file. A card tap opens the viewer through
 * GalleryViewMediaListener. The list is the one passed in, held by reference.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrito.batchvideocompressor.R;

import java.util.ArrayList;

import com.batch.compressor.model.MediaItem;

public class GalleryAdapter extends RecyclerView.Adapter {

    public ArrayList<MediaItem> items = new ArrayList<>();
    public Context context;

    public GalleryAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GalleryAdapter.GalleryViewHolder holder = (GalleryAdapter.GalleryViewHolder) viewHolder;
        MediaItem media = items.get(position);
        // The listener captures this bind's position and holder. The removal itself later finds
        // the item by identity, so the captured position only drives the check on whether to
        // animate.
        holder.deleteButton
            .setOnClickListener(new GalleryDeleteClickListener(this, media, position, holder));
        // Reset on every bind, so a recycled card is shown whatever state the previous item left
        // it in.
        holder.imageCard.setVisibility(View.VISIBLE);
        Glide.with(context)
            .load(media.path)
            .into(holder.thumbnail);
        holder.imageCard.setOnClickListener(new GalleryViewMediaListener(this, media));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new GalleryViewHolder(
            inflater.inflate(R.layout.gallery_images_item, viewGroup, false));
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView deleteButton;
        public CardView imageCard;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.delete_btn);
            thumbnail = itemView.findViewById(R.id.imageview);
            imageCard = itemView.findViewById(R.id.image_card);
        }
    }
}
