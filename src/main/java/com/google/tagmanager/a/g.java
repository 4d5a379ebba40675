/*
 * Defines the byte string that ai (one array) and ap (a tree) both implement. Public checked
 * methods such as b(byte[], ...) and e check or size the request, then call the unchecked
 * protected methods. The hash and UTF-8 checks come in resumable forms, b(hash, ...) and a(state,
 * ...), so a tree can run them across its pieces in order, feeding each piece's result into the
 * next. Concatenation goes through ap.a.
 */
package com.google.tagmanager.a;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Immutable bytes: one flat ai, or an ap tree of pieces. Range methods take an offset from the
 * start of these bytes.
 */
public abstract class g implements Iterable<Byte> {

    /** The number of bytes. */
    public abstract int a();

    /** Depth of the tree: 0 for a flat piece. */
    protected abstract int j();

    /** Whether the tree is shallow enough for its size (see ap.c). */
    protected abstract boolean k();

    /** Copies count bytes from sourceOffset into target at targetOffset, bounds checked. */
    public final void b(byte[] target, int sourceOffset, int targetOffset, int count) {
        // Comparing count against the room left, instead of adding offset and count, keeps a huge
        // count from overflowing into a pass. E.g. size 10, offset 8, count 5 throws.
        if (sourceOffset < 0 || targetOffset < 0 || count < 0 || count > a() - sourceOffset
                || count > target.length - targetOffset) {
            throw new IndexOutOfBoundsException("Source offset " + sourceOffset + ", target offset "
                    + targetOffset + ", count " + count + ", size " + a());
        }
        // A zero count is still bounds checked above but never reaches the subclass copy.
        if (count > 0) {
            a(target, sourceOffset, targetOffset, count);
        }
    }

    /** The copy above without checks. */
    protected abstract void a(byte[] target, int sourceOffset, int targetOffset, int count);

    /** Writes count bytes from offset to the stream. */
    abstract void b(OutputStream outputStream, int offset, int count) throws IOException;

    public abstract String a(String charsetName) throws UnsupportedEncodingException;

    /** Whether the bytes are well-formed UTF-8. */
    public abstract boolean g();

    /**
     * Goes on with a UTF-8 check over count bytes from offset, from the state left by the bytes
     * before them. 0: every sequence so far is complete; -1: malformed; any other value holds the
     * bytes of an unfinished sequence (see ai).
     */
    protected abstract int a(int state, int offset, int count);

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();

    /** The cached hash, 0 while it is not computed. */
    protected abstract int l();

    /** Goes on with the hash over count bytes from offset, from the hash of the bytes before. */
    protected abstract int b(int hash, int offset, int count);

    /** A coded input reading these bytes. */
    public abstract j h();

    /** An iterator over the bytes. */
    public abstract h c();

    /** A copy of all the bytes. */
    public final byte[] e() {
        byte[] bytes = new byte[a()];
        // The unchecked copy is enough here because the array is exactly a() bytes long.
        a(bytes, 0, 0, bytes.length);
        return bytes;
    }

    /** These bytes followed by other's. */
    public final g a(g other) {
        // The result may be an ap tree rather than a new flat array.
        return ap.a(this, other);
    }
}
