/*
 * Walks an ap tree depth-first and hands out its ai leaves left to right, keeping one leaf ready
 * ahead. leftmost goes down the e side, pushing each ap on the way. next pops the innermost
 * pending node and goes down its f side in the same way.
 */
package com.google.tagmanager.a;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The flat pieces of a tree, left to right. */
final class ar implements Iterator<ai> {
    // The ap nodes whose f is still to be walked, innermost on top.
    private final Deque<ap> pending = new ArrayDeque<ap>();
    private ai nextPiece;

    ar(g root) {
        this.nextPiece = leftmost(root);
    }

    private ai leftmost(g node) {
        while (node instanceof ap) {
            ap rope = (ap) node;
            this.pending.push(rope);
            node = rope.e;
        }
        // Any node that is not an ap must be an ai; otherwise this cast throws.
        return (ai) node;
    }

    @Override
    public boolean hasNext() {
        return this.nextPiece != null;
    }

    @Override
    public ai next() {
        if (this.nextPiece == null) {
            throw new NoSuchElementException();
        }
        ai piece = this.nextPiece;
        // After the last leaf the stack is empty, so nextPiece becomes null and hasNext turns
        // false.
        this.nextPiece = this.pending.isEmpty() ? null : leftmost(this.pending.pop().f);
        return piece;
    }
}
