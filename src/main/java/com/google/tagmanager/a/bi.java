package com.google.tagmanager.a;

/** Field types, each with the Java type of its values and its wire type. */
enum bi {
    DOUBLE(bj.DOUBLE, 1),
    FLOAT(bj.FLOAT, 5),
    INT64(bj.LONG, 0),
    UINT64(bj.LONG, 0),
    INT32(bj.INT, 0),
    FIXED64(bj.LONG, 1),
    FIXED32(bj.INT, 5),
    BOOL(bj.BOOLEAN, 0),
    STRING(bj.STRING, 2),
    GROUP(bj.MESSAGE, 3),
    MESSAGE(bj.MESSAGE, 2),
    BYTES(bj.BYTE_STRING, 2),
    UINT32(bj.INT, 0),
    ENUM(bj.ENUM, 0),
    SFIXED32(bj.INT, 5),
    SFIXED64(bj.LONG, 1),
    SINT32(bj.INT, 0),
    SINT64(bj.LONG, 0);

    private final bj a;
    private final int b;

    bi(bj javaType, int wireType) {
        this.a = javaType;
        this.b = wireType;
    }

    bj a() {
        return this.a;
    }

    int b() {
        return this.b;
    }

    /** Whether repeated values can be packed into one length-delimited run (varint and fixed types). */
    boolean c() {
        return this.b != 2 && this.b != 3;
    }
}
