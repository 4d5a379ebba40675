// Stand-in for MessagePack's entry point (org.msgpack.MessagePack, obfuscated as a.b.a_2): hands on to
// org.msgpack:msgpack 0.6.
package a.b;

import org.msgpack.MessagePack;

public class a_2 {

    private final MessagePack messagePack = new MessagePack();

    /** A packer writing to an in-memory buffer. */
    public a.b.c.b a() {
        return new a.b.c.b(messagePack.createBufferPacker());
    }

    /** An unpacker reading the given bytes. */
    public a.b.f.e a(byte[] bytes) {
        return new a.b.f.e(messagePack.createBufferUnpacker(bytes));
    }
}
