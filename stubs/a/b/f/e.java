// Stand-in for MessagePack's buffer unpacker (org.msgpack.unpacker.BufferUnpacker, obfuscated as a.b.f.e):
// hands on to org.msgpack:msgpack 0.6. Iterates the top-level values.
package a.b.f;

import a.b.e.ae;

import java.util.Iterator;

import org.msgpack.type.Value;
import org.msgpack.unpacker.BufferUnpacker;

public class e implements Iterable<ae> {

    private final BufferUnpacker unpacker;

    public e(BufferUnpacker unpacker) {
        this.unpacker = unpacker;
    }

    @Override
    public Iterator<ae> iterator() {
        final Iterator<Value> values = unpacker.iterator();
        return new Iterator<ae>() {
            @Override
            public boolean hasNext() {
                return values.hasNext();
            }

            @Override
            public ae next() {
                return new ae(values.next());
            }
        };
    }
}
