package com.google.tagmanager.a;

/** A tag is the field number shifted left by three, with the wire type in the low three bits. */
final class bh {

    private bh() {
    }

    static int a(int tag) {
        return tag & 7;
    }

    static int b(int tag) {
        return tag >>> 3;
    }
}
