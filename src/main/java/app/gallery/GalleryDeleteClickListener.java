/*
 * Asks for confirmation before deleting a gallery item, in an undecorated dialog that shows the
 * item's thumbnail. On yes, the card is animated out unless it is the last one, and the dialog
 * closes at once. Half a second later the item is removed from the adapter's list and its file is
 * deleted from the output directory. The media scanner is then told about that path. On no, the
 * dialog simply closes.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrito.batchvideocompressor.R;

import java.io.File;

import com.batch.compressor.model.MediaItem;
import effects.anim.ExitAnimator;
import shared.tools.util.Utils;

public class GalleryDeleteClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final MediaItem media;
    public final int position;
    public final GalleryAdapter.GalleryViewHolder holder;

    public GalleryDeleteClickListener(GalleryAdapter adapter, MediaItem media, int position,
                                      GalleryAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.media = media;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(adapter.context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_dialog);
        // Back presses and taps outside do not close the dialog; only the yes and no buttons do.
        dialog.setCancelable(false);
        // The window attributes are copied and set to wrap content here, but are applied only
        // after show() below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Glide.with(adapter.context)
            .load(media.path)
            .into((ImageView) dialog.findViewById(R.id.dialog_image));
        dialog.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitAnimator animation = new ExitAnimator(adapter.context);
                // The animation is skipped for the last item: at position 2 in a three-item list,
                // 3 - 1 == 2, so that card is not animated.
                if (adapter.items.size() - 1 != position) {
                    animation.play(holder.imageCard);
                }
                // remove the entry, at its index by then, and its file once the animation has
                // run; a second confirmation finds it gone
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = adapter.items.indexOf(media);
                        if (index < 0) {
                            return;
                        }
                        adapter.items.remove(index);
                        adapter.notifyItemRangeRemoved(index, 1);
                        // Rebinds the cells from the removed index onward, so their listeners
                        // capture their new, shifted positions.
                        adapter.notifyItemRangeChanged(index, adapter.items.size());
                        File file;
                        try {
                            // The file is located by name inside the output directory, not by the
                            // item's path. A null file name throws inside the try and is caught,
                            // and the list removal above stays done.
                            file = new File(Utils.getOutputDir(adapter.context), media.fileName);
                            file.delete();
                            // This broadcast asks the media scanner to rescan the path, so its
                            // record of the deleted file is refreshed.
                            adapter.context.sendBroadcast(new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(file)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
                // The dialog closes right away; the posted removal still runs 500 ms later, on its
                // own.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
}
