/*
 * Serializes a visual sample-entry box, of type avc1 unless another type is given. The box header
 * comes first, then a fixed 78-byte body, then the child boxes. The body holds the reserved words,
 * width and height, resolutions, frame count, a length-prefixed compressor name padded to a fixed
 * field, depth, and a closing 16-bit value. getSize counts the same 78 bytes.
 */
package media.mp4.sample;

import com.media.mp4.Mp4Writer;
import com.media.mp4.boxes.Box;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import shared.tools.util.Utils;

public final class VisualSampleEntry extends AbstractSampleEntry implements Box {

    public int width;
    public int height;
    public double horizontalResolution = 72;
    public double verticalResolution = 72;
    public int frameCount = 1;
    public String compressorName = "";
    public int depth = 24;
    /**
     * Three reserved words, each written as 32 bits; zero unless set.
     */
    public long[] reserved = new long[3];

    public VisualSampleEntry() {
        super("avc1");
    }

    public VisualSampleEntry(String type) {
        super(type);
    }

    @Override
    public long getSize() {
        long size = getContentSize() + 78;
        // For 200 bytes of content, size is 278, and 8 + 278 < 2^32 gives a 286-byte box.
        return size + (8 + size >= 1L << 32 ? 16 : 8);
    }

    @Override
    public void writeBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        byteBuffer.position(6);
        Mp4Writer.writeUInt16(byteBuffer, dataReferenceIndex);
        Mp4Writer.writeUInt16(byteBuffer, 0);
        Mp4Writer.writeUInt16(byteBuffer, 0);
        byteBuffer.putInt((int) reserved[0]);
        byteBuffer.putInt((int) reserved[1]);
        byteBuffer.putInt((int) reserved[2]);
        Mp4Writer.writeUInt16(byteBuffer, width);
        Mp4Writer.writeUInt16(byteBuffer, height);
        Mp4Writer.writeFixedPoint(byteBuffer, horizontalResolution);
        Mp4Writer.writeFixedPoint(byteBuffer, verticalResolution);
        byteBuffer.putInt(0);
        Mp4Writer.writeUInt16(byteBuffer, frameCount);
        // The length byte, the name bytes and the padding always fill 32 bytes as long as the name
        // fits in 31 UTF-8 bytes: a one-byte name gives 1 + 1 + 30.
        byteBuffer.put((byte) (Utils.utf8Length(compressorName) & 0xFF));
        byteBuffer.put(Utils.utf8Bytes(compressorName));
        // pad the compressor name field to 31 bytes
        for (int i = Utils.utf8Length(compressorName); i < 31; i++) {
            byteBuffer.put((byte) 0);
        }
        Mp4Writer.writeUInt16(byteBuffer, depth);
        // 65535 fills this last 16-bit field with all ones, completing the 78 bytes.
        Mp4Writer.writeUInt16(byteBuffer, 65535);
        byteBuffer.rewind();
        writableByteChannel.write(byteBuffer);
        writeContainer(writableByteChannel);
    }

}
