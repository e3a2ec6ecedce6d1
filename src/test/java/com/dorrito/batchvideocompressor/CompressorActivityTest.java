/*
 * Replaces the codec layer with Robolectric shadows. The registered H.264 encoder copies its input
 * unchanged and records each configured bit rate, and ShadowMediaExtractor serves the video and
 * audio bytes registered for fake paths. compress drives the real screens from the main screen to
 * the compressor, then waits for conversionDone. Because the encoder copies bytes, each output
 * file is expected to hold the video track's bytes followed by the audio track's bytes.
 */
package com.dorrito.batchvideocompressor;

import static com.dorrito.batchvideocompressor.AppTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;

import com.batch.compressor.model.MediaItem;
import com.dorrito.batchvideocompressor.Activites.CompressorActivity;
import com.dorrito.batchvideocompressor.Activites.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.tools.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class CompressorActivityTest {
    /**
     * A fresh list for each test, since JUnit builds a new instance for each test method; it gets
     * one entry per encoder configure, in order.
     */
    final List<Integer> encoderBitRates = new ArrayList<>();

    @Before
    public void registerEncoder() {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096,
            new ShadowMediaCodec.CodecConfig.Codec() {
                public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                    // An identity copy, so the encoded bytes equal the frames read.
                    out.put(in);
                }

                public void onConfigured(MediaFormat format, android.view.Surface surface,
                                         android.media.MediaCrypto crypto, int flags) {
                    encoderBitRates.add(format.getInteger(MediaFormat.KEY_BIT_RATE));
                }
            }));
    }

    /**
     * A video whose video track holds these bytes and whose audio track holds `audio`.
     */
    static void video(String path, byte[] frames, byte[] audio) {
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 320, 240);
        video.setLong(MediaFormat.KEY_DURATION, 1000000);
        // Both tracks go under the same path, video first, so compress finds the video at track 0
        // and the audio at track 1.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), video, frames);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                                      MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), audio);
    }

    /**
     * A repeatable pattern that wraps modulo 256: with seed 3 the bytes run 0, 3, 6, and so on, so
     * byte 86 is 258 - 256 = 2.
     */
    static byte[] bytes(int size, int seed) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * seed);
        }
        return bytes;
    }

    /**
     * Picks the videos in the main screen, chooses a quality and runs the compressor to its end.
     */
    static CompressorActivity compress(int quality, String... paths) throws InterruptedException {
        MainActivity main = startMain().get();
        pickAll(main, videoRows(paths));
        main.fabNext.performClick();
        // Picks the item at this position in the quality dialog; the tests below expect 0 to give
        // the low rate and 1 the medium rate.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(quality);
        CompressorActivity compressor = Robolectric
            .buildActivity(CompressorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Up to 1000 rounds of 10 ms, about 10 seconds in all: each sleep lets the worker thread
        // run, and each idle runs the updates it posted.
        for (int i = 0; i < 1000 && !compressor.conversionDone; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(compressor.conversionDone);
        return compressor;
    }

    @Test
    public void compressesEachVideoIntoTheOutputFolderAtTheChosenQuality() throws Exception {
        byte[] frames1 = bytes(1500, 3), audio1 = bytes(300, 5);
        byte[] frames2 = bytes(700, 7), audio2 = bytes(200, 11);
        video("/videos/one.mp4", frames1, audio1);
        video("/videos/two.mp4", frames2, audio2);

        CompressorActivity compressor = compress(1, "/videos/one.mp4", "/videos/two.mp4");

        assertEquals(Arrays.asList(CompressorActivity.bitRate("medium"), CompressorActivity.bitRate("medium")),
                     encoderBitRates);
        File[] outputs = Utils.getOutputDir(compressor).listFiles();
        assertEquals(2, outputs.length);
        assertEquals(2, compressor.convertedItems.size());
        // picked videos go to the front of the list, so the second one is compressed first
        byte[][] expected = {concat(frames2, audio2), concat(frames1, audio1)};
        for (int i = 0; i < 2; i++) {
            MediaItem item = compressor.convertedItems.get(i);
            File file = new File(item.path);
            assertEquals(file.getName(), item.fileName);
            assertEquals(Utils.getOutputDir(compressor), file.getParentFile());
            // Video bytes come first because compress copies the audio only after the video loop
            // has finished.
            assertArrayEquals(expected[i], Files.readAllBytes(file.toPath()));
        }
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void higherQualityMeansHigherBitRate() {
        assertTrue(CompressorActivity.bitRate("low") < CompressorActivity.bitRate("medium"));
        assertTrue(CompressorActivity.bitRate("medium") < CompressorActivity.bitRate("high"));
    }

    @Test
    public void videoWithoutTracksIsSkippedAndTheBatchGoesOn() throws Exception {
        video("/videos/good.mp4", bytes(600, 3), bytes(100, 5));

        // The unreadable path has no tracks registered, so its compress call fails before any
        // encoder is configured: one row, one file and one recorded rate remain.
        CompressorActivity compressor = compress(0, "/videos/good.mp4", "/videos/unreadable.mp4");

        assertEquals(1, compressor.convertedItems.size());
        assertEquals(1, Utils.getOutputDir(compressor).listFiles().length);
        assertEquals(Arrays.asList(CompressorActivity.bitRate("low")), encoderBitRates);
    }
}
