package com.google.tagmanager.a;

/** Describes an extension field. */
final class y {
    private final ad enumMap;
    private final int number;
    final bi c;
    final boolean d;
    private final boolean packed;

    y(ad enumMap, int number, bi type, boolean repeated, boolean packed) {
        this.enumMap = enumMap;
        this.number = number;
        this.c = type;
        this.d = repeated;
        this.packed = packed;
    }

    bi a() {
        return this.c;
    }

    bj b() {
        return this.c.a();
    }

    boolean c() {
        return this.d;
    }

    int d() {
        return this.number;
    }

    /** The values of an enum-typed extension. */
    ad e() {
        return this.enumMap;
    }
}
