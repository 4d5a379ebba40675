// Stand-in for MessagePack's value (org.msgpack.type.Value, obfuscated as a.b.e.ae): hands on to
// org.msgpack:msgpack 0.6.
package a.b.e;

import java.util.LinkedHashMap;
import java.util.Map;

import org.msgpack.type.Value;
import org.msgpack.type.ValueType;

public class ae {

    private final Value value;

    public ae(Value value) {
        this.value = value;
    }

    public ValueType a() {
        return value.getType();
    }

    /** Whether it is an array. */
    public boolean b() {
        return value.isArrayValue();
    }

    public f c() {
        return new f(value.asArrayValue());
    }

    /** Whether it is nil. */
    public boolean d() {
        return value.isNilValue();
    }

    /** Whether it is a boolean. */
    public boolean e() {
        return value.isBooleanValue();
    }

    /** Whether it is an integer. */
    public boolean f() {
        return value.isIntegerValue();
    }

    /** Whether it is a float. */
    public boolean g() {
        return value.isFloatValue();
    }

    /** Whether it is a map. */
    public boolean h() {
        return value.isMapValue();
    }

    /** Whether it is a raw (string) value. */
    public boolean i() {
        return value.isRawValue();
    }

    public ae j() {
        return new ae(value.asBooleanValue());
    }

    public ae k() {
        return new ae(value.asIntegerValue());
    }

    public ae l() {
        return new ae(value.asFloatValue());
    }

    public Map<ae, ae> m() {
        Map<ae, ae> map = new LinkedHashMap<ae, ae>();
        for (Map.Entry<Value, Value> entry : value.asMapValue().entrySet()) {
            map.put(new ae(entry.getKey()), new ae(entry.getValue()));
        }
        return map;
    }

    /** The Java value of a boolean (Boolean), integer (Integer, or Long past int) or float (Float). */
    public Object o() {
        if (value.isBooleanValue()) {
            return value.asBooleanValue().getBoolean();
        } else if (value.isIntegerValue()) {
            long number = value.asIntegerValue().getLong();
            return number == (int) number ? (Object) (int) number : (Object) number;
        }
        return value.asFloatValue().getFloat();
    }

    /** msgpack-java's text, but a string is its raw text in double quotes, unescaped. */
    @Override
    public String toString() {
        return value.isRawValue() ? '"' + value.asRawValue().getString() + '"' : value.toString();
    }
}
