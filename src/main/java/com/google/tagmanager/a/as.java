/*
 * Iterates the bytes of a tree by holding one ai piece taken from ar and a position inside it, and
 * moves to the next piece when the current one is used up.
 */
package com.google.tagmanager.a;

import java.util.NoSuchElementException;

/** The bytes of a tree, piece after piece. */
final class as implements h {
    private final ar pieces;
    private ai piece;
    private int position = 0;

    as(g root) {
        this.pieces = new ar(root);
        // The first piece is taken at once; ar always has one, since even a tree's leftmost leaf
        // is an ai.
        this.piece = this.pieces.next();
    }

    @Override
    public boolean hasNext() {
        // A loop rather than an if, so runs of empty pieces are passed over. At the last piece the
        // position stays at its end and the result is false.
        while (this.position == this.piece.a() && this.pieces.hasNext()) {
            this.piece = this.pieces.next();
            this.position = 0;
        }
        return this.position < this.piece.a();
    }

    @Override
    public byte a() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.piece.c[this.position++];
    }

    @Override
    public Byte next() {
        return a();
    }
}
