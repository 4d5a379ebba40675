/*
 * An InputStream over a g that copies bytes out with g's checked b copy and counts how many it has
 * handed out; j reads a g as wire format through it.
 */
package com.google.tagmanager.a;

import java.io.InputStream;

/** Reads the bytes of a g in order. */
final class at extends InputStream {
    private final g bytes;
    private int position = 0;

    at(g bytes) {
        this.bytes = bytes;
    }

    @Override
    public int read(byte[] target, int offset, int count) {
        // A zero-length read gives 0 even at the end, as InputStream requires.
        if (count == 0) {
            return 0;
        }
        if (this.position == this.bytes.a()) {
            return -1;
        }
        // Reads at most what is left. E.g. with 10 bytes left, a request for 64 copies 10, and the
        // next call returns -1.
        int available = Math.min(count, this.bytes.a() - this.position);
        this.bytes.b(target, this.position, offset, available);
        this.position += available;
        return available;
    }

    @Override
    public int read() {
        byte[] one = new byte[1];
        // Masked to 0..255 so that a 0xFF byte is not taken for -1, the end of the stream.
        return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }

    @Override
    public int available() {
        return this.bytes.a() - this.position;
    }
}
