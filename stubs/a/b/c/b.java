// Stand-in for MessagePack's buffer packer (org.msgpack.packer.BufferPacker, obfuscated as a.b.c.b):
// hands on to org.msgpack:msgpack 0.6. Write failures come out as UncheckedIOException.
package a.b.c;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.msgpack.packer.BufferPacker;

public class b {

    private final BufferPacker packer;

    public b(BufferPacker packer) {
        this.packer = packer;
    }

    /** Writes nil. */
    public void d() {
        try {
            packer.writeNil();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a map of the given number of entries. */
    public void d(int size) {
        try {
            packer.writeMapBegin(size);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ends a map. */
    public void b() {
        try {
            packer.writeMapEnd();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts an array of the given size. */
    public void c(int size) {
        try {
            packer.writeArrayBegin(size);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ends an array. */
    public void a() {
        try {
            packer.writeArrayEnd();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes a String, Integer, Long, Float, Double or Boolean. */
    public void a(Object value) {
        try {
            packer.write(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The bytes written so far. */
    public byte[] c() throws IOException {
        return packer.toByteArray();
    }
}
