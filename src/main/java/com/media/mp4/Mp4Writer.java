package com.media.mp4;

import java.nio.ByteBuffer;

public final class Mp4Writer {

    /**
     * Big-endian, the low 16 bits of the value.
     */
    public static void writeUInt16(ByteBuffer byteBuffer, int value) {
        // The value 0x1234 writes 0x12 then 0x34.
        byteBuffer.put((byte) (value >> 8));
        byteBuffer.put((byte) value);
    }

    /**
     * 16.16 fixed point.
     */
    public static void writeFixedPoint(ByteBuffer byteBuffer, double value) {
        // 1.5 becomes 0x00018000, which is 98304.
        byteBuffer.putInt((int) (value * 65536));
    }
}
