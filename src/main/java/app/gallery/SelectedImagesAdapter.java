/*
 * Shows the selected list as cells of three kinds, chosen by file name: an add-from-gallery tile,
 * a camera tile, or a thumbnail card with view and delete actions. Every bind attaches all four
 * listeners whatever the kind; only the visible views can be tapped. Tile taps reach the main
 * activity through SelectedImagesListener as action codes 2 and 1. getItemCount also shows or
 * hides the main activity's next button and remove button, so each count query keeps them in step
 * with the list size.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrito.batchvideocompressor.Activites.MainActivity;
import com.dorrito.batchvideocompressor.R;

import java.util.ArrayList;

import com.batch.compressor.model.MediaItem;

public class SelectedImagesAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The main activity's callback; getItemCount casts the context to the main activity.
     */
    public SelectedImagesListener listener;

    /**
     * Held by reference; SelectedDeleteClickListener removes entries from this same list.
     */
    public ArrayList<MediaItem> items = new ArrayList<>();


    public SelectedImagesAdapter(Context context, ArrayList<MediaItem> items,
                                 SelectedImagesListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new SelectedImagesViewHolder(
            inflater.inflate(R.layout.selected_images_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SelectedImagesViewHolder holder = (SelectedImagesViewHolder) viewHolder;
        MediaItem media = items.get(position);
        holder.imageCard.setOnClickListener(new SelectedViewMediaListener(this, media));
        // The position is captured for the delete listener, which reads the entry at that index on
        // tap.
        holder.deleteButton.setOnClickListener(new SelectedDeleteClickListener(this, position,
                                                                               holder));
        holder.addFrame.setOnClickListener(new AddGalleryClickListener(this));
        holder.cameraFrame.setOnClickListener(new AddCameraClickListener(this));
        // File names are matched by substring, with gallery checked before camera: a name
        // containing both shows the add tile. A null file name throws here.
        if (media.fileName.contains("gallery")) {
            holder.addFrame.setVisibility(View.VISIBLE);
            holder.imageCard.setVisibility(View.GONE);
            holder.cameraFrame.setVisibility(View.GONE);
        } else if (media.fileName.contains("camera")) {
            holder.addFrame.setVisibility(View.GONE);
            holder.imageCard.setVisibility(View.GONE);
            holder.cameraFrame.setVisibility(View.VISIBLE);
        } else {
            holder.addFrame.setVisibility(View.GONE);
            holder.imageCard.setVisibility(View.VISIBLE);
            holder.cameraFrame.setVisibility(View.GONE);
            // Only media cards load a thumbnail; on the tile kinds the image view keeps whatever a
            // recycled holder last held, hidden along with its card.
            Glide.with(context)
                .load(media.path)
                .into(holder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // the activity's list controls are shown only for more than two entries
        MainActivity activity = (MainActivity) context;
        // With three entries both controls show; with two or fewer they hide.
        if (items.size() > 2) {
            activity.fabNext.setVisibility(View.VISIBLE);
            activity.removeButton.setVisibility(View.VISIBLE);
        } else {
            activity.fabNext.setVisibility(View.GONE);
            activity.removeButton.setVisibility(View.GONE);
        }
        return items.size();
    }

    /**
     * Receives 1 from the camera tile and 2 from the gallery tile.
     */
    public interface SelectedImagesListener {
        void onAction(int action);
    }

    public class SelectedImagesViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView deleteButton;
        public CardView imageCard;
        public FrameLayout addFrame;
        public FrameLayout cameraFrame;

        public SelectedImagesViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.delete_btn);
            thumbnail = itemView.findViewById(R.id.imageview);
            imageCard = itemView.findViewById(R.id.image_card);
            addFrame = itemView.findViewById(R.id.add_frame);
            cameraFrame = itemView.findViewById(R.id.camera_frame);
        }
    }
}
