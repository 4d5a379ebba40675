// Stand-in for MessagePack's array value (org.msgpack.type.ArrayValue, obfuscated as a.b.e.f): hands on to
// org.msgpack:msgpack 0.6.
package a.b.e;

import org.msgpack.type.ArrayValue;

public class f {

    private final ArrayValue array;

    f(ArrayValue array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    public ae get(int index) {
        return new ae(array.get(index));
    }
}
