package com.google.tagmanager.a;

import java.util.NoSuchElementException;

/** The bytes of a tree, piece after piece. */
final class as implements h {
    private final ar a;
    private ai b;
    private int c = 0;

    as(g root, byte ignored) {
        this.a = new ar(root, (byte) 0);
        this.b = this.a.next();
    }

    @Override
    public boolean hasNext() {
        while (this.c == this.b.a() && this.a.hasNext()) {
            this.b = this.a.next();
            this.c = 0;
        }
        return this.c < this.b.a();
    }

    @Override
    public byte a() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.b.c[this.c++];
    }

    @Override
    public Byte next() {
        return a();
    }
}
