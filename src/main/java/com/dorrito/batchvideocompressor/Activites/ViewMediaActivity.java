/*
 * Plays one video and lets the user share it. The MediaItem comes from the "media" extra, either
 * as a Parcelable or, failing that, as a JSON string parsed with Gson. When the activity receives
 * a configuration change, landscape switches to fullscreen and hides the title and list, portrait
 * restores them, and the player uses FIT resizing in both cases.
 */
package com.dorrito.batchvideocompressor.Activites;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.batch.compressor.model.MediaItem;

import com.potyvideo.library.globalEnums.EnumResizeMode;

import com.dorrito.batchvideocompressor.R;
import com.google.gson.Gson;
import com.potyvideo.library.AndExoPlayerView;

import java.io.File;

public class ViewMediaActivity extends AppCompatActivity {

    public TextView titleView;
    public RecyclerView recyclerView;
    public MediaItem currentMedia;
    public AndExoPlayerView player;
    public ImageView shareButton;
    public Context context;

    /**
     * Orientation values other than landscape and portrait leave the views as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                titleView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                player.setResizeMode(EnumResizeMode.FIT);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                titleView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                player.setResizeMode(EnumResizeMode.FIT);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_media);


        // get image from intent
        currentMedia = getIntent().getParcelableExtra("media");
        // A string stored under the same key makes getParcelableExtra return null, so the JSON
        // form is parsed instead.
        if (null == currentMedia) {
            Gson gson = new Gson();

            currentMedia = gson.fromJson(getIntent().getExtras().getString("media"), MediaItem.class);
        }

        // initialize
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        player = findViewById(R.id.andExoPlayerView);
        shareButton = findViewById(R.id.share_btn);
        context = ViewMediaActivity.this;

        // Video play
        if (null != currentMedia) {
            player.setSource(currentMedia.path);
            player.setShowFullScreen(true);
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The file path is turned into a content URI through FileProvider, with the
                // package name as authority, so the receiving app gets a URI instead of a raw
                // path.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName(), new File(currentMedia.path)));
                intent.setType("video/*");
                // The chooser lets the user pick the target app each time.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image_via)));

            }
        });

    }

}
