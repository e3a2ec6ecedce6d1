/*
 * Serializes an audio sample-entry box. The box header comes first, then a fixed 28-byte body
 * holding the data reference index, channel count, sample size and sample rate, then the child
 * boxes. getSize counts the same parts, so the two methods must stay in step.
 */
package media.mp4.sample;

import com.media.mp4.Mp4Writer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class AudioSampleEntry extends AbstractSampleEntry {

    public int channelCount;
    public long sampleRate;
    public int sampleSize;

    public AudioSampleEntry(String type) {
        super(type);
    }

    @Override public long getSize() {
        long size = getContentSize() + 28;
        // The header takes 8 bytes, or 16 when the total would reach 2^32 and needs a 64-bit size.
        // For 100 bytes of content, size is 128, and 8 + 128 < 2^32 gives 136.
        return size + (8 + size >= 1L << 32 ? 16 : 8);
    }

    @Override public void writeBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        ByteBuffer byteBuffer = ByteBuffer.allocate(28);
        // The first six bytes stay zero, since allocate zero-fills; only the write position moves
        // past them.
        byteBuffer.position(6);
        Mp4Writer.writeUInt16(byteBuffer, dataReferenceIndex);
        Mp4Writer.writeUInt16(byteBuffer, 0);
        Mp4Writer.writeUInt16(byteBuffer, 0);
        byteBuffer.putInt(0);
        Mp4Writer.writeUInt16(byteBuffer, channelCount);
        Mp4Writer.writeUInt16(byteBuffer, sampleSize);
        Mp4Writer.writeUInt16(byteBuffer, 0);
        Mp4Writer.writeUInt16(byteBuffer, 0);
        // The mlpa type stores the rate as a plain 32-bit integer. Other types store it as 16.16
        // fixed point: 44100 << 16 is 2890137600, which is out of int range, but the cast keeps
        // its low 32 bits as they are.
        if (type.equals("mlpa")) {
            byteBuffer.putInt((int) sampleRate);
        } else {
            byteBuffer.putInt((int) (sampleRate << 16));
        }
        // Rewinding makes the channel write all 28 bytes from offset 0.
        byteBuffer.rewind();
        writableByteChannel.write(byteBuffer);
        writeContainer(writableByteChannel);
    }

    @Override public String toString() {
        // Only rate, size, channel count and boxes are real values; the other labels always print
        // 0.
        return "AudioSampleEntry{" +
            "bytesPerSample=" + 0 +
            ", bytesPerFrame=" + 0 +
            ", bytesPerPacket=" + 0 +
            ", samplesPerPacket=" + 0 +
            ", packetSize=" + 0 +
            ", compressionId=" + 0 +
            ", soundVersion=" + 0 +
            ", sampleRate=" + sampleRate +
            ", sampleSize=" + sampleSize +
            ", channelCount=" + channelCount +
            ", boxes=" + boxes +
            '}';
    }
}
