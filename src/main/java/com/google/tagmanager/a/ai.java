/*
 * Holds an immutable byte string in one array and answers every g operation directly on it:
 * copies, writes, iteration, hashing and the UTF-8 check all run over c from the offsets given.
 * The hash and UTF-8 methods take a running state, so an ap tree can pass it through its pieces in
 * order and get the same result as one flat piece. The hash is cached in cachedHash. Equality
 * compares sizes first, then cached hashes, then bytes, and hands any g that is not flat to that
 * g's own equals.
 */
package com.google.tagmanager.a;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

/** Bytes held flat in one array; the pieces of an ap tree. */
final class ai extends g {
    /**
     * Kept as given rather than copied, and read directly by as and ar, so the array must not
     * change after construction or the cached hash and equality go wrong.
     */
    final byte[] c;
    /**
     * 0 means not yet computed; hashCode never stores 0 because it replaces a computed 0 by 1.
     */
    private int cachedHash = 0;

    ai(byte[] bytes) {
        this.c = bytes;
    }

    @Override
    public int a() {
        return this.c.length;
    }

    @Override
    protected int j() {
        return 0;
    }

    @Override
    protected boolean k() {
        return true;
    }

    @Override
    protected void a(byte[] target, int sourceOffset, int targetOffset, int count) {
        System.arraycopy(this.c, sourceOffset, target, targetOffset, count);
    }

    @Override
    void b(OutputStream outputStream, int offset, int count) throws IOException {
        outputStream.write(this.c, offset, count);
    }

    @Override
    public String a(String charsetName) throws UnsupportedEncodingException {
        return new String(this.c, charsetName);
    }

    @Override
    public boolean g() {
        // Checks from state 0. A final -1 means malformed, and any other nonzero value means the
        // bytes stop inside a sequence, so only a final 0 is well-formed.
        return a(0, 0, this.c.length) == 0;
    }

    /**
     * The state packs the bytes of an unfinished sequence, lead byte lowest. A lead byte is at
     * least 0xC2 and a continuation byte at least 0x80, so the count shows in which bytes are set.
     */
    @Override
    protected int a(int state, int offset, int count) {
        for (int index = offset; index < offset + count && state != -1; index++) {
            int b = this.c[index] & 0xFF;
            if (state == 0) {
                // A byte below 0x80 is a whole character. Bytes 0x80 to 0xC1 (continuations and
                // overlong two-byte leads) and leads above 0xF4 are malformed. Any other lead
                // becomes the state itself, e.g. 0xE2 gives state 0xE2.
                state = b < 0x80 ? 0 : b < 0xC2 || b > 0xF4 ? -1 : b;
                continue;
            }
            int lead = state & 0xFF;
            // Counts the bytes stored so far. After E2 82 the state is 0x82E2: nothing is above
            // bit 16 but something is above bit 8, so seen is 2.
            int seen = (state >>> 16) != 0 ? 3 : (state >>> 8) != 0 ? 2 : 1;
            // Overlong forms, surrogates and values above U+10FFFF are ruled out by the second byte.
            if (b < 0x80 || b > 0xBF || seen == 1 && (lead == 0xE0 && b < 0xA0 || lead == 0xED && b > 0x9F
                    || lead == 0xF0 && b < 0x90 || lead == 0xF4 && b > 0x8F)) {
                state = -1;
            } else {
                int needed = lead < 0xE0 ? 2 : lead < 0xF0 ? 3 : 4;
                // Either the sequence is finished and the state goes back to 0, or the byte is
                // stored at byte position seen. E.g. E2 82 AC: 0xE2, then 0x82E2, then needed 3
                // equals seen 2 + 1, so 0.
                state = seen + 1 == needed ? 0 : state | b << (8 * seen);
            }
        }
        // The result can be passed as state to the next call over the following bytes, which is
        // how a tree checks across piece borders.
        return state;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof g) || ((g) obj).a() != this.c.length) {
            return false;
        }
        if (this.c.length == 0) {
            return true;
        }
        if (!(obj instanceof ai)) {
            // A tree walks its own pieces against this one.
            return obj.equals(this);
        }
        // Cached hashes are compared only when both are computed; differing hashes prove the bytes
        // differ, so the byte loop is skipped.
        int otherHash = ((ai) obj).cachedHash;
        if (this.cachedHash != 0 && otherHash != 0 && this.cachedHash != otherHash) {
            return false;
        }
        return a((ai) obj, 0, this.c.length);
    }

    /** Whether the first length bytes here equal length bytes of other from offset. */
    final boolean a(ai other, int offset, int length) {
        for (int index = 0; index < length; index++) {
            if (this.c[index] != other.c[offset + index]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.cachedHash;
        if (hash == 0) {
            // Seeded with the size, as ap does, so the same bytes hash alike however they are split.
            hash = b(this.c.length, 0, this.c.length);
            // 0 marks an uncomputed hash, so a real hash of 0 is stored as 1; otherwise it would
            // be recomputed on every call.
            if (hash == 0) {
                hash = 1;
            }
            this.cachedHash = hash;
        }
        return hash;
    }

    @Override
    protected int l() {
        return this.cachedHash;
    }

    @Override
    protected int b(int hash, int offset, int count) {
        for (int index = offset; index < offset + count; index++) {
            // Bytes are added as signed Java values, so 0xFF counts as -1. E.g. one byte 0x01 with
            // seed 1 gives 1 * 31 + 1 = 32.
            hash = hash * 31 + this.c[index];
        }
        return hash;
    }

    @Override
    public j h() {
        // The coded input reads these bytes through an at stream.
        return j.a(new at(this));
    }

    @Override
    public h c() {
        return new as(this);
    }

    @Override
    public Iterator<Byte> iterator() {
        return c();
    }
}
