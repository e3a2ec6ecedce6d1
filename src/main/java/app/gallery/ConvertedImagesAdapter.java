/*
 * Binds converted items to cards that take one of two states, chosen by whether the item has a
 * file name. With a name, the card shows a thumbnail and the whole cell gets a click listener.
 * Without one, a loading card is shown and the cell click is cleared. The image card opens the
 * viewer in both states. Each holder constructor also stores its wave view and progress text on
 * the adapter itself, so those two fields are shared across every cell.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrito.batchvideocompressor.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.batch.compressor.model.MediaItem;
import me.itangqi.waveloadingview.WaveLoadingView;

public class ConvertedImagesAdapter extends RecyclerView.Adapter {


    /**
     * Every new holder's constructor overwrites this, so it points at the view of the most
     * recently created cell, not at any particular item's cell.
     */
    public WaveLoadingView waveLoadingView;
    public TextView progressText;
    /**
     * Static and shared by all instances; it always prints two decimals, so 3.14159 becomes "3.14"
     * and 2 becomes "2.00".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public Context context;
    public ConvertedImagesListener listener;
    public ArrayList<MediaItem> items = new ArrayList<>();

    public ConvertedImagesAdapter(Context context, ArrayList<MediaItem> items, int position,
                                  ConvertedImagesListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ConvertedImagesViewHolder(
            inflater.inflate(R.layout.converted_images_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ConvertedImagesViewHolder holder = (ConvertedImagesViewHolder) viewHolder;
        MediaItem media = items.get(position);
        // A null file name selects the loading state; any non-null name, even an empty one,
        // selects the thumbnail state.
        if (media.fileName != null) {
            holder.loadingCard.setVisibility(View.GONE);
            Glide.with(context)
                .load(media.path)
                .into(holder.thumbnail);
            holder.itemView.setOnClickListener(new ConvertedItemClickListener(this, media,
                                                                              position));
        } else {
            holder.loadingCard.setVisibility(View.VISIBLE);
            // a recycled holder drops the listener of an earlier bind
            holder.itemView.setOnClickListener(null);
        }
        // This is bound in both branches, so tapping the image card opens the viewer even for an
        // item whose file name is still null.
        holder.imageCard.setOnClickListener(new ConvertedViewMediaListener(this, media));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ConvertedImagesListener {

    }

    public class ConvertedImagesViewHolder extends RecyclerView.ViewHolder {
        public CardView loadingCard;
        public CardView imageCard;
        public ImageView thumbnail;

        public ConvertedImagesViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageview);
            imageCard = itemView.findViewById(R.id.image_card);
            loadingCard = itemView.findViewById(R.id.loading_card);
            // These assign the outer adapter's fields, not fields of the holder, replacing
            // whatever an earlier holder stored there.
            progressText = itemView.findViewById(R.id.progress_tv);
            waveLoadingView = itemView.findViewById(R.id.waveLoadingView);
        }
    }
}
