/*
 * An immutable description of one extension field: its number, its field type, whether it repeats
 * or is packed, and, for enums, the map of values. p keys values by it, and z and n read it to
 * convert values and to register extensions.
 */
package com.google.tagmanager.a;

import com.google.protobuf.Internal;
import com.google.protobuf.WireFormat.FieldType;
import com.google.protobuf.WireFormat.JavaType;

/** Describes an extension field. */
final class y {
    private final Internal.EnumLiteMap<?> enumMap;
    private final int number;
    final FieldType c;
    final boolean d;
    private final boolean packed;

    y(Internal.EnumLiteMap<?> enumMap, int number, FieldType type, boolean repeated, boolean packed) {
        this.enumMap = enumMap;
        this.number = number;
        this.c = type;
        this.d = repeated;
        this.packed = packed;
    }

    FieldType a() {
        return this.c;
    }

    JavaType b() {
        // Derived from the field type, so e.g. SINT32 and FIXED32 both give INT.
        return this.c.getJavaType();
    }

    boolean c() {
        return this.d;
    }

    int d() {
        return this.number;
    }

    /** The values of an enum-typed extension. */
    Internal.EnumLiteMap<?> e() {
        return this.enumMap;
    }
}
