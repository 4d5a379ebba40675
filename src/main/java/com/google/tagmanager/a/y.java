package com.google.tagmanager.a;

/** Describes an extension field. */
final class y {
    private final ad a;
    private final int b;
    final bi c;
    final boolean d;
    private final boolean e;

    y(ad enumMap, int number, bi type, boolean repeated, boolean packed) {
        this.a = enumMap;
        this.b = number;
        this.c = type;
        this.d = repeated;
        this.e = packed;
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
        return this.b;
    }

    /** The values of an enum-typed extension. */
    ad e() {
        return this.a;
    }
}
