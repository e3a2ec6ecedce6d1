package com.boxparser.base;

import com.media.mp4.boxes.Box;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A box with a 4-character type and child boxes written after its own bytes.
 */
public abstract class AbstractBox implements Box {
    public final String type;
    public List<Box> boxes = new ArrayList<>();

    public AbstractBox(String type) {
        this.type = type;
    }

    /**
     * The sum of the child boxes' sizes.
     */
    public long getContentSize() {
        long size = 0;
        for (Box box : boxes) {
            size += box.getSize();
        }
        return size;
    }

    /**
     * 32-bit size and type; from 2^32 bytes on, size 1, the type and the 64-bit size.
     */
    public ByteBuffer getHeader() {
        long size = getSize();
        // Sizes of 2^32 and above don't fit the 32-bit field. For example, 5,000,000,000 bytes
        // gives a 16-byte header with a size field of 1.
        boolean large = size >= 1L << 32;
        ByteBuffer header = ByteBuffer.allocate(large ? 16 : 8);
        header.putInt(large ? 1 : (int) size);
        // The header keeps its 8 or 16 bytes only if the type is four single-byte characters.
        header.put(type.getBytes(StandardCharsets.ISO_8859_1));
        if (large) {
            header.putLong(size);
        }
        // Rewound so callers read from the first byte.
        header.rewind();
        return header;
    }

    public void writeContainer(WritableByteChannel writableByteChannel) throws IOException {
        for (Box box : boxes) {
            box.writeBox(writableByteChannel);
        }
    }
}
