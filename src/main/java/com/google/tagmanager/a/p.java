/*
 * Holds the extension values of one message, keyed by descriptor, with a repeated extension's
 * values held as a List. A builder adds values with a and b; c then freezes the map and its lists
 * before the message uses them; e checks nested message values for their required fields. The
 * static helpers give a field's wire type and read one primitive value from a j.
 */
package com.google.tagmanager.a;

import com.google.protobuf.WireFormat;
import com.google.protobuf.WireFormat.FieldType;
import com.google.protobuf.WireFormat.JavaType;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Extension values by descriptor; a repeated one holds a List. */
final class p<T extends y> {
    /**
     * Not final because c replaces it with an unmodifiable view.
     */
    private Map<T, Object> values = new HashMap<T, Object>();
    private boolean immutable;

    private p() {
    }

    static <T extends y> p<T> a() {
        return new p<T>();
    }

    Object a(T descriptor) {
        return this.values.get(descriptor);
    }

    /**
     * Replaces any earlier value. For a repeated descriptor, e and c expect the value to be a
     * List.
     */
    void a(T descriptor, Object value) {
        this.values.put(descriptor, value);
    }

    /** Adds a value to a repeated extension. */
    @SuppressWarnings("unchecked")
    void b(T descriptor, Object value) {
        ((List<Object>) this.values.computeIfAbsent(descriptor, key -> new ArrayList<Object>())).add(value);
    }

    /** Whether every message value has its required fields. */
    boolean e() {
        for (Map.Entry<T, Object> entry : this.values.entrySet()) {
            // Only message values can lack required fields, so other types are passed over.
            if (entry.getKey().b() == JavaType.MESSAGE) {
                // A repeated value is already a List and a single value is wrapped, so both are
                // walked the same way.
                List<?> values = entry.getKey().c() ? (List<?>) entry.getValue() : Collections.singletonList(entry.getValue());
                for (Object value : values) {
                    // The first message missing a required field gives false; an empty set gives
                    // true.
                    if (!((ak) value).i()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** From now on neither the set nor its lists can change. */
    @SuppressWarnings("unchecked")
    void c() {
        // A second call returns early, because setValue on the unmodifiable map would throw.
        if (this.immutable) {
            return;
        }
        for (Map.Entry<T, Object> entry : this.values.entrySet()) {
            if (entry.getValue() instanceof List) {
                // Setting a value while iterating a HashMap's entries is allowed, since no key is
                // added or removed.
                entry.setValue(Collections.unmodifiableList((List<Object>) entry.getValue()));
            }
        }
        // From here on, a, b and adding to a stored list all throw UnsupportedOperationException.
        this.values = Collections.unmodifiableMap(this.values);
        this.immutable = true;
    }

    /** The wire type of a field of this type, packed or not. */
    static int a(FieldType type, boolean packed) {
        // All values of a packed repeated field sit in one length-delimited field. E.g. packed
        // INT32 gives wire type 2, while unpacked INT32 gives 0 (varint).
        return packed ? WireFormat.WIRETYPE_LENGTH_DELIMITED : type.getWireType();
    }

    /** Reads one value of a type that is neither a message, a group nor an enum. */
    static Object a(j input, FieldType type) throws IOException {
        // Message, group and enum types fall to the default and throw, since they need a builder
        // or an enum map.
        switch (type) {
            case DOUBLE: return input.a.readDouble();
            case FLOAT: return input.a.readFloat();
            case INT64: return input.a.readInt64();
            case UINT64: return input.a.readUInt64();
            case INT32: return input.a.readInt32();
            case FIXED64: return input.a.readFixed64();
            case FIXED32: return input.a.readFixed32();
            case BOOL: return input.a.readBool();
            case STRING: return input.a.readString();
            // The array that was read is wrapped in a flat ai.
            case BYTES: return new ai(input.a.readByteArray());
            case UINT32: return input.a.readUInt32();
            case SFIXED32: return input.a.readSFixed32();
            case SFIXED64: return input.a.readSFixed64();
            case SINT32: return input.a.readSInt32();
            case SINT64: return input.a.readSInt64();
            default: throw new IllegalArgumentException("Not a primitive field type: " + type);
        }
    }
}
