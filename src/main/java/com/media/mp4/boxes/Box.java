package com.media.mp4.boxes;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface Box {
    /**
     * The whole box in bytes: header, own fields and child boxes.
     */
    long getSize();

    /**
     * Writes the whole box, as many bytes as getSize() returns.
     */
    void writeBox(WritableByteChannel writableByteChannel) throws IOException;
}
