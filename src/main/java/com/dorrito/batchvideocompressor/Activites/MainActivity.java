/*
 * Builds the main screen, where the user gathers videos into a shared list and then sends them,
 * with a chosen quality level, to CompressorActivity. The static galleryItems list holds the
 * picked videos followed by two placeholder entries, "gallery" and "camera", which the adapter
 * reports as actions. Action 2 opens a bottom-sheet chooser filled from the device's video store,
 * and any other action launches the camera into a cache file that onActivityResult adds to the
 * front of the list. A task posted from onCreate, and the confirmed remove button, both reset the
 * list to the two placeholders and empty the cache directory. The next button strips the last two
 * entries before handing a copy to the compressor screen.
 */
package com.dorrito.batchvideocompressor.Activites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.batch.compressor.ads.AdHelper;
import app.dialog.MainBottomSheetCallback;
import app.dialog.ImportDismissListener;
import app.gallery.ChooseVideoAdapter;
import app.gallery.SelectedImagesAdapter;
import com.batch.compressor.model.MediaItem;

import com.dorrito.batchvideocompressor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import shared.tools.util.Storage;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so its contents outlive any single activity instance. The next button expects the
     * last two entries to be the chooser placeholders.
     */
    public static ArrayList<MediaItem> galleryItems = new ArrayList<>();
    /**
     * Cache-directory file the camera is told to write into. It is saved in onSaveInstanceState
     * and restored in onCreate, so onActivityResult can still read it if the activity was
     * recreated while the camera was open.
     */
    public File videoFile;
    public BottomSheetBehavior bottomSheet;
    public View bottomSheetView;
    public RecyclerView recyclerView, chooserRecycler;
    public LinearLayout fabNext;
    public FloatingActionButton removeButton;
    public TextView showGalleryButton;

    public String videoFileName = "";
    /**
     * Matched in onActivityResult to recognise the camera's result.
     */
    public int REQUEST_CODE_CAMERA = 222;
    public Uri videoFileUri;

    public AdView mAdView;

    /**
     * Static reference to this activity, set in onCreate and used as the context for ads, adapters
     * and dialogs.
     */
    public static Context appContext;
    public SelectedImagesAdapter mediaAdapter;

    public BottomSheetDialog chooserDialog;

    /**
     * Only a successful camera result is handled; cancelled results and other request codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // videoFile is set just before the camera is launched, and kept in the saved
                // state if the activity is recreated in the meantime.
                MediaItem item = new MediaItem(videoFile.getAbsolutePath(), videoFile.getName());
                // Inserting at index 0 keeps the two placeholders at the end, where the next
                // button removes them.
                galleryItems.add(0, item);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A fresh start leaves videoFile null until the camera is first launched.
        if (savedInstanceState != null) {
            videoFile = (File) savedInstanceState.getSerializable("videoFile");
        }
        recyclerView = findViewById(R.id.recycler_view);

        fabNext = findViewById(R.id.fab_next);
        // Hidden at start; nothing in this method makes it visible again.
        fabNext.setVisibility(View.GONE);

        showGalleryButton = findViewById(R.id.show_gallery);
        removeButton = findViewById(R.id.remove_btn);
        // Must be set before AdHelper.init and the adapter below, which both receive it.
        appContext = MainActivity.this;

        // fetch the remote config; nothing is done once it completes
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(MainActivity.this, task -> {
                });

        AdHelper.init(appContext);

        mAdView = findViewById(R.id.adView);

        // The two registered device IDs receive test ads instead of live ones.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("28483B36A21CD7D318787D11CF00E056");
        adRequestBuilder.addTestDevice("002A1E5D1E723119C96811343812C21F");
        mAdView.loadAd(adRequestBuilder.build());

        // Add Media options like pick from Gallery and pick from Camera
        galleryItems.add(new MediaItem(null, "gallery"));
        galleryItems.add(new MediaItem(null, "camera"));
        // List Adapter
        mediaAdapter = new SelectedImagesAdapter(appContext, galleryItems, new SelectedImagesAdapter.SelectedImagesListener() {
            @Override
            public void onAction(int action) {
                // Action 2 opens the gallery chooser, and every other action value falls through
                // to the camera branch.
                if (action == 2) {
                    // The main sheet is collapsed first if expanded, before the chooser dialog
                    // opens.
                    if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED)
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    View sheetView = getLayoutInflater().inflate(R.layout.sheet_map, null);
                    chooserRecycler = sheetView.findViewById(R.id.recycler_view_choose);
                    ArrayList<MediaItem> items = new ArrayList<>();
                    ArrayList<MediaItem> videos = new ArrayList<>();

                    // A null projection returns every column, which the loop reads by name. Rows
                    // come newest-modified first.
                    String[] projection = null;
                    Cursor c = getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            null, null, "date_modified desc");
                    if (c != null) {
                        while (c.moveToNext()) {
                            MediaItem media = new MediaItem();
                            // Rows with a duration of 0 are skipped, so only entries with a
                            // nonzero duration become items.
                            if (c.getLong(c.getColumnIndex("duration")) != 0) {
                                media.duration = c.getLong(c.getColumnIndex("duration"));
                                media.path = c.getString(c.getColumnIndex("_data"));
                                media.dateAdded = c.getString(c.getColumnIndex("date_added"));
                                media.name = c.getString(c.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                                videos.add(media);
                            }
                        }
                        // If the query returns null, the list stays empty and the sheet opens with
                        // no videos.
                        c.close();
                    }
                    // items starts empty, so this copies the videos in the same newest-first
                    // order.
                    items.addAll(0, videos);

                    ChooseVideoAdapter adapter = new ChooseVideoAdapter(appContext, items);
                    chooserRecycler.setAdapter(adapter);
                    chooserDialog = new BottomSheetDialog(MainActivity.this);
                    chooserDialog.setContentView(sheetView);
                    chooserDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    chooserDialog.show();

                    // The dismiss listener is given the same list object that the adapter was
                    // built with.
                    chooserDialog.setOnDismissListener(new ImportDismissListener(MainActivity.this, items));

                } else { // camera is selected.
                    // Open default camera
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // For example, a current time of 123456 ms gives the name
                        // "vid_123456.mp4".
                        videoFileName = "vid_" + System.currentTimeMillis() + ".mp4";

                        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                        videoFile = new File(appContext.getCacheDir(), videoFileName);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getApplicationContext(), getPackageName(), videoFile));
                        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    } else {
                        videoFileName = "vid_" + System.currentTimeMillis() + ".mp4";
                        // Setting a freshly built, empty VmPolicy replaces any VM policy in
                        // effect, so no VM-level StrictMode checks remain active.
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        videoFile = new File(appContext.getCacheDir(), videoFileName);
                        try {
                            // A failure to create the file is only printed, and the camera is
                            // still launched.
                            videoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        videoFileUri = FileProvider.getUriForFile(appContext, getPackageName(), videoFile);

                        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoFileUri);
                        // The write grant lets the camera app write into the content URI.
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    }
                }
            }
        });

        fabNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setItems(new CharSequence[]
                                {getString(R.string.low_quality), getString(R.string.medium_quality), getString(R.string.high_quality)},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With three items, which is always 0, 1 or 2, so "null" is never
                                // sent.
                                String compressionQuality = "null";
                                switch (which) {
                                    case 0:
                                        // low
                                        compressionQuality = "low";
                                        break;

                                    case 1:
                                        // medium
                                        compressionQuality = "medium";
                                        break;

                                    case 2:
                                        // high
                                        compressionQuality = "high";
                                        break;
                                }
                                Intent intent = new Intent(MainActivity.this, CompressorActivity.class);
                                // Working on a copy lets the placeholders be removed without
                                // touching the shared list.
                                ArrayList<MediaItem> imageList = new ArrayList<>();
                                imageList.addAll(galleryItems);

                                // need to remove the last 2 items. as they are media choosers
                                imageList.remove(imageList.size() - 1);
                                imageList.remove(imageList.size() - 1);

                                intent.putExtra("videos", imageList);
                                intent.putExtra("quality", compressionQuality);
                                startActivity(intent);
                            }
                        });
                builder.show();
            }
        });

        // Posted, so it runs only after the current main-thread work finishes. Because onCreate
        // already added two placeholders to the static list, clearing first leaves exactly two,
        // whatever a previous instance left behind.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // reset arraylist items
                galleryItems.clear();
                galleryItems.add(new MediaItem(null, "gallery"));
                galleryItems.add(new MediaItem(null, "camera"));

                // Camera captures are written to the cache directory, so clearing it also deletes
                // earlier captures.
                recyclerView.setAdapter(mediaAdapter);

                // clear cache
                Storage.clearFolder(getCacheDir());
            }
        });

        showGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, GalleryActivity.class));
            }
        });

        // Asks for confirmation before resetting the list and cache. The dialog is not cancelable,
        // so only the yes or no button closes it.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show dialog with yes no button
                final Dialog dialog = new Dialog(appContext);
                // A transparent window background leaves only the layout's own drawing visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.list_remove_dialog);
                dialog.setCancelable(false);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dialog.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // reset arraylist items
                        galleryItems.clear();
                        galleryItems.add(new MediaItem(null, "gallery"));
                        galleryItems.add(new MediaItem(null, "camera"));

                        // Setting the same adapter again makes the list redraw from the reset
                        // contents.
                        recyclerView.setAdapter(mediaAdapter);

                        // clear cache
                        Storage.clearFolder(getCacheDir());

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
                // The wrap-content sizes prepared above are applied only once the dialog is
                // showing.
                dialog.getWindow().setAttributes(lp);

            }
        });

        bottomSheetView = findViewById(R.id.bottom_sheet);
        // bottomSheet is read by the gallery action, and it is set here before any tap can reach
        // that code.
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        MainBottomSheetCallback sheetCallback = new MainBottomSheetCallback(MainActivity.this);
        bottomSheet.addBottomSheetCallback(sheetCallback);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate. File is Serializable, so it can be stored
        // directly.
        outState.putSerializable("videoFile", videoFile);
    }

    /**
     * Re-attaching the adapter on each resume shows items added while away, such as a camera
     * capture from onActivityResult, which runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // show the selected images in list
        recyclerView.setAdapter(mediaAdapter);
    }
}
