/*
 * Turns each entry of the output folder into a MediaItem holding its absolute path and name, and
 * hands the list to a GalleryAdapter that shows the rows.
 */
package com.dorrito.batchvideocompressor.Activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.batch.compressor.model.MediaItem;
import com.dorrito.batchvideocompressor.R;

import java.io.File;
import java.util.ArrayList;

import app.gallery.GalleryAdapter;
import shared.tools.util.Utils;

/**
 * Lists the compressed videos of the output folder.
 */
public class GalleryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ArrayList<MediaItem> galleryItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        recyclerView = findViewById(R.id.recycler_view);

        // listFiles gives no set order, and whatever files the folder holds are listed.
        for (File file : Utils.getOutputDir(this).listFiles()) {
            galleryItems.add(new MediaItem(file.getAbsolutePath(), file.getName()));
        }
        recyclerView.setAdapter(new GalleryAdapter(this, galleryItems));
    }
}
