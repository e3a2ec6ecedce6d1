/*
 * Checks byte for byte how MP4 sample entry boxes serialise, including nested child boxes. written
 * writes a box into memory and also asserts that getSize matches the bytes produced. audioBox lays
 * out the 36 bytes: size, four-letter type, 6 zero bytes, index 1, 8 zero bytes, channels, sample
 * size, 4 zero bytes, rate.
 */
package media.mp4.sample;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.media.mp4.boxes.Box;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;

public class SampleEntryTest {

    static byte[] written(Box box) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box.writeBox(Channels.newChannel(out));
        assertEquals(box.getSize(), out.size());
        return out.toByteArray();
    }

    static AudioSampleEntry audio(String type) {
        AudioSampleEntry entry = new AudioSampleEntry(type);
        entry.channelCount = 2;
        entry.sampleSize = 16;
        entry.sampleRate = 44100;
        return entry;
    }

    /**
     * The 36 bytes of an audio entry without children, its rate as given.
     */
    static ByteBuffer audioBox(ByteBuffer out, String type, int rate) {
        out.putInt(36).put(type.getBytes(StandardCharsets.US_ASCII));
        out.put(new byte[6]).putShort((short) 1).putInt(0).putInt(0);
        return out.putShort((short) 2).putShort((short) 16).putInt(0).putInt(rate);
    }

    @Test
    public void audioEntriesWriteHeaderFixedFieldsRateAndChildren() throws IOException {
        AudioSampleEntry entry = audio("mp4a");
        entry.boxes.add(audio("mlpa"));

        ByteBuffer expected = ByteBuffer.allocate(72);
        // The outer mp4a writes its rate shifted left 16 bits (44100 << 16), while the nested mlpa
        // writes plain 44100. Its size is then patched to 72, that is 36 + 36.
        audioBox(expected, "mp4a", 44100 << 16).putInt(0, 72);
        audioBox(expected, "mlpa", 44100);
        assertEquals(72, entry.getSize());
        assertArrayEquals(expected.array(), written(entry));
    }

    @Test
    public void visualEntryWritesSizeResolutionPaddedNameAndDepth() throws IOException {
        VisualSampleEntry entry = new VisualSampleEntry();
        entry.width = 640;
        entry.height = 480;
        entry.compressorName = "AVC Coding";
        entry.boxes.add(audio("mlpa"));

        // The visual fixed part totals 78 bytes: 6+2+4+12+2+2+4+4+4+2+32+2+2. Its name field is 32
        // bytes: length byte 10, the 10 name bytes, then 21 zero bytes. Resolutions are 72 << 16,
        // depth is 24 and the last short is all ones.
        ByteBuffer expected = ByteBuffer.allocate(8 + 78 + 36);
        expected.putInt(8 + 78 + 36).put("avc1".getBytes(StandardCharsets.US_ASCII));
        expected.put(new byte[6]).putShort((short) 1).putInt(0).put(new byte[12]);
        expected.putShort((short) 640).putShort((short) 480).putInt(72 << 16).putInt(72 << 16);
        expected.putInt(0).putShort((short) 1).put((byte) 10).put("AVC Coding".getBytes(StandardCharsets.US_ASCII));
        expected.put(new byte[21]).putShort((short) 24).putShort((short) 0xFFFF);
        audioBox(expected, "mlpa", 44100);
        assertArrayEquals(expected.array(), written(entry));
    }
}
