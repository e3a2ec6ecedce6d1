// Stand-in for the AndExoPlayer library's player view (not served here): it plays the given file
// with the framework's VideoView.
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.potyvideo.library.globalEnums.EnumResizeMode;

public class AndExoPlayerView extends FrameLayout {
    private final VideoView videoView;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                                            Gravity.CENTER));
    }

    public void setSource(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    /**
     * This stand-in has no full-screen button to show.
     */
    public void setShowFullScreen(boolean showFullScreen) {
    }

    /**
     * FIT is the only mode: the video view keeps the video's aspect ratio and is centred.
     */
    public void setResizeMode(EnumResizeMode resizeMode) {
    }
}
