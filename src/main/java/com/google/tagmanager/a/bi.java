package com.google.tagmanager.a;

import static com.google.protobuf.WireFormat.WIRETYPE_FIXED32;
import static com.google.protobuf.WireFormat.WIRETYPE_FIXED64;
import static com.google.protobuf.WireFormat.WIRETYPE_LENGTH_DELIMITED;
import static com.google.protobuf.WireFormat.WIRETYPE_START_GROUP;
import static com.google.protobuf.WireFormat.WIRETYPE_VARINT;

/** Field types, each with the Java type of its values and its wire type. */
enum bi {
    DOUBLE(bj.DOUBLE, WIRETYPE_FIXED64),
    FLOAT(bj.FLOAT, WIRETYPE_FIXED32),
    INT64(bj.LONG, WIRETYPE_VARINT),
    UINT64(bj.LONG, WIRETYPE_VARINT),
    INT32(bj.INT, WIRETYPE_VARINT),
    FIXED64(bj.LONG, WIRETYPE_FIXED64),
    FIXED32(bj.INT, WIRETYPE_FIXED32),
    BOOL(bj.BOOLEAN, WIRETYPE_VARINT),
    STRING(bj.STRING, WIRETYPE_LENGTH_DELIMITED),
    GROUP(bj.MESSAGE, WIRETYPE_START_GROUP),
    MESSAGE(bj.MESSAGE, WIRETYPE_LENGTH_DELIMITED),
    BYTES(bj.BYTE_STRING, WIRETYPE_LENGTH_DELIMITED),
    UINT32(bj.INT, WIRETYPE_VARINT),
    ENUM(bj.ENUM, WIRETYPE_VARINT),
    SFIXED32(bj.INT, WIRETYPE_FIXED32),
    SFIXED64(bj.LONG, WIRETYPE_FIXED64),
    SINT32(bj.INT, WIRETYPE_VARINT),
    SINT64(bj.LONG, WIRETYPE_VARINT);

    private final bj javaType;
    private final int wireType;

    bi(bj javaType, int wireType) {
        this.javaType = javaType;
        this.wireType = wireType;
    }

    bj a() {
        return this.javaType;
    }

    int b() {
        return this.wireType;
    }

    /** Whether repeated values can be packed into one length-delimited run (varint and fixed types). */
    boolean c() {
        return this.wireType != WIRETYPE_LENGTH_DELIMITED && this.wireType != WIRETYPE_START_GROUP;
    }
}
