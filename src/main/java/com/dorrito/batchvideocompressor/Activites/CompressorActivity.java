/*
 * Reads the chosen videos and the quality from the starting intent, then compresses the videos one
 * at a time on a worker thread. For each video the worker posts a placeholder row, writes a temp
 * file in the output folder through compress, and then posts either the finished row or the row's
 * removal. compress decodes the video track, re-encodes it, copies the audio and reports progress
 * through showProgress. convertedItems and the adapter change only inside runOnUiThread, and
 * conversionDone is posted after every row update, so once it reads true all rows are final.
 */
package com.dorrito.batchvideocompressor.Activites;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.batch.compressor.model.MediaItem;
import com.dorrito.batchvideocompressor.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.gallery.ConvertedImagesAdapter;
import shared.tools.util.Utils;

/**
 * Compresses the chosen videos one after another into the output folder. Each video's row shows
 * the loading card with its progress, then the compressed file.
 */
public class CompressorActivity extends AppCompatActivity {
    /**
     * Microseconds each dequeue call may wait, so 10 ms; a call that times out returns a negative
     * index and the loop in compress tries again on its next pass.
     */
    public static final long TIMEOUT_US = 10000;

    public RecyclerView recyclerView;
    public ConvertedImagesAdapter adapter;
    public ArrayList<MediaItem> convertedItems = new ArrayList<>();
    /**
     * Set once the last video is done.
     */
    public boolean conversionDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compressor);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ConvertedImagesAdapter(this, convertedItems, 0,
                                             new ConvertedImagesAdapter.ConvertedImagesListener() {
                                             });
        recyclerView.setAdapter(adapter);

        ArrayList<MediaItem> videos = getIntent().getParcelableArrayListExtra("videos");
        int bitRate = bitRate(getIntent().getStringExtra("quality"));
        new Thread(() -> {
            // row counts only videos that compressed, so it is the index where the next
            // placeholder lands. If video A fails, its row is removed at 0 and video B's
            // placeholder goes in at 0 again; posted updates run in the order they were posted, so
            // the removal comes first.
            int row = 0;
            for (MediaItem video : videos) {
                final int index = row;
                runOnUiThread(() -> {
                    // a null fileName shows the loading card
                    convertedItems.add(new MediaItem(video.path, null));
                    adapter.notifyItemInserted(index);
                });
                File output = null;
                try {
                    // createTempFile adds a unique part to the name, so videos of one batch never
                    // overwrite each other's output.
                    output = File.createTempFile("compressed_", ".mp4", Utils.getOutputDir(this));
                    compress(video.path, output.getPath(), bitRate);
                    row++;
                } catch (Exception e) {
                    // an unreadable video leaves no row and no file; the batch goes on
                    e.printStackTrace();
                    if (output != null) {
                        output.delete();
                    }
                    output = null;
                }
                final File result = output;
                runOnUiThread(() -> {
                    if (result == null) {
                        convertedItems.remove(index);
                        adapter.notifyItemRemoved(index);
                    } else {
                        convertedItems.set(index, new MediaItem(result.getAbsolutePath(),
                                                                result.getName()));
                        adapter.notifyItemChanged(index);
                    }
                });
            }
            // Posted after the last row update; the test helper polls this flag.
            runOnUiThread(() -> conversionDone = true);
        }).start();
    }

    /**
     * The encoder's bit rate for the chosen quality: low < medium < high.
     */
    public static int bitRate(String quality) {
        // For example "low" gives 1000000, while "medium" and any other string fall to the default
        // 2500000.
        switch (quality) {
            case "low":
                return 1000000;
            case "high":
                return 5000000;
            default:
                return 2500000;
        }
    }

    /**
     * Shows the percent in the newest row's progress text and wave view.
     */
    public void showProgress(double percent) {
        runOnUiThread(() -> {
            // Until the adapter holds a progress view there is nothing to update, and the call is
            // dropped.
            if (adapter.progressText != null) {
                adapter.progressText.setText(ConvertedImagesAdapter.decimalFormat.format(percent) + "%");
                adapter.waveLoadingView.setProgressValue((int) percent);
            }
        });
    }

    /**
     * Decodes the video track and encodes it again as H.264 at the given bit rate into an MP4;
     * the audio track's samples are copied unchanged.
     */
    public void compress(String input, String output, int bitRate) throws IOException {
        // Two extractors on one file keep separate read positions: video is consumed by the
        // decoder loop, and audio is read only afterwards for the copy.
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        video.setDataSource(input);
        audio.setDataSource(input);
        int videoTrack = -1;
        int audioTrack = -1;
        // Only the first video track and the first audio track are taken; later tracks of either
        // kind are ignored.
        for (int i = 0; i < video.getTrackCount(); i++) {
            String mime = video.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (videoTrack < 0 && mime.startsWith("video/")) {
                videoTrack = i;
            } else if (audioTrack < 0 && mime.startsWith("audio/")) {
                audioTrack = i;
            }
        }
        // The batch loop in onCreate catches this exception and removes the video's row and its
        // temp file.
        if (videoTrack < 0) {
            throw new IOException("No video track in " + input);
        }
        video.selectTrack(videoTrack);
        MediaFormat inputFormat = video.getTrackFormat(videoTrack);
        // A missing duration gives 0, which turns progress reporting off below.
        long duration = inputFormat.containsKey(MediaFormat.KEY_DURATION)
            ? inputFormat.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc",
                                                           inputFormat.getInteger(MediaFormat.KEY_WIDTH),
                                                           inputFormat.getInteger(MediaFormat.KEY_HEIGHT));
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
            ? inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // Decoded frames are copied byte for byte from decoder buffers to encoder buffers with no
        // Surface, so the encoder is given a flexible YUV 4:2:0 input.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                          MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

        MediaCodec decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        decoder.configure(inputFormat, null, null, 0);
        decoder.start();
        MediaCodec encoder = MediaCodec.createEncoderByType("video/avc");
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int muxerVideo = -1;
        int muxerAudio = -1;

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean decoderDone = false;
        boolean encoderDone = false;
        // an encoder input buffer held until the decoder has a frame for it
        int encoderInput = -1;
        // Each pass does at most one step per stage: feed one sample to the decoder, move one
        // frame from decoder to encoder, and take one encoded buffer to the muxer. The loop ends
        // only when the end-of-stream flag has travelled through all three stages.
        while (!encoderDone) {
            if (!inputDone) {
                int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer buffer = decoder.getInputBuffer(index);
                    buffer.clear();
                    int size = video.readSampleData(buffer, 0);
                    if (size < 0) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(index, 0, size, video.getSampleTime(), 0);
                        if (duration > 0) {
                            // For example a sample at 500000 µs of a 1000000 µs track shows 50%.
                            showProgress(100.0 * video.getSampleTime() / duration);
                        }
                        video.advance();
                    }
                }
            }
            if (!decoderDone) {
                // An encoder input buffer is secured first, and the decoder's output is dequeued
                // only while one is held, so a decoded frame always has a place to go. A held
                // buffer carries over to later passes.
                if (encoderInput < 0) {
                    encoderInput = encoder.dequeueInputBuffer(TIMEOUT_US);
                }
                int index = encoderInput < 0 ? -1 : decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer decoded = decoder.getOutputBuffer(index);
                    // The limit is set before the position because a position beyond the current
                    // limit would throw; together they bound the decoded bytes at offset and size.
                    decoded.limit(info.offset + info.size).position(info.offset);
                    ByteBuffer buffer = encoder.getInputBuffer(encoderInput);
                    buffer.clear();
                    buffer.put(decoded);
                    // Passing the decoder's flags on carries its end-of-stream flag into the
                    // encoder.
                    encoder.queueInputBuffer(encoderInput, 0, info.size, info.presentationTimeUs,
                                             info.flags);
                    decoder.releaseOutputBuffer(index, false);
                    encoderInput = -1;
                    decoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // the muxer starts once the encoder has told its output format
                muxerVideo = muxer.addTrack(encoder.getOutputFormat());
                // Every track must be added before start, so the audio track is added here too,
                // from the second extractor's format.
                if (audioTrack >= 0) {
                    muxerAudio = muxer.addTrack(audio.getTrackFormat(audioTrack));
                }
                muxer.start();
            } else if (index >= 0) {
                // Codec-config buffers are not written as samples, since the muxer takes that data
                // from the track format added above; empty buffers, such as a bare end-of-stream,
                // are skipped too.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    muxer.writeSampleData(muxerVideo, encoder.getOutputBuffer(index), info);
                }
                encoder.releaseOutputBuffer(index, false);
                encoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }

        // Audio samples are written after all video samples, each read into the same buffer, so
        // any one sample must fit in 1 << 20 bytes.
        if (audioTrack >= 0) {
            audio.selectTrack(audioTrack);
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            int size;
            while ((size = audio.readSampleData(buffer, 0)) >= 0) {
                // Offset 0 and the read size describe the buffer's content; the extractor's sync
                // flag becomes the muxer's key-frame flag.
                info.set(0, size, audio.getSampleTime(),
                         (audio.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                             ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                muxer.writeSampleData(muxerAudio, buffer, info);
                buffer.clear();
                audio.advance();
            }
        }
        decoder.stop();
        decoder.release();
        encoder.stop();
        encoder.release();
        muxer.stop();
        muxer.release();
        video.release();
        audio.release();
    }
}
