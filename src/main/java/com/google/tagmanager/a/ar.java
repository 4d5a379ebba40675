package com.google.tagmanager.a;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The flat pieces of a tree, left to right. */
final class ar implements Iterator<ai> {
    // The ap nodes whose f is still to be walked, innermost on top.
    private final Deque<ap> a = new ArrayDeque<ap>();
    private ai b;

    ar(g root, byte ignored) {
        this.b = a(root);
    }

    private ai a(g node) {
        while (node instanceof ap) {
            ap rope = (ap) node;
            this.a.push(rope);
            node = rope.e;
        }
        return (ai) node;
    }

    @Override
    public boolean hasNext() {
        return this.b != null;
    }

    @Override
    public ai next() {
        if (this.b == null) {
            throw new NoSuchElementException();
        }
        ai piece = this.b;
        this.b = this.a.isEmpty() ? null : a(this.a.pop().f);
        return piece;
    }
}
