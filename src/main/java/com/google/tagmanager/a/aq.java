/*
 * Rebalances two g trees. Their balanced subtrees are pushed in byte order onto a stack whose
 * sizes shrink toward the top, merging as they go, and the stack is then folded into one ap.
 * balance is the only entry point and uses up the instance it is given.
 */
package com.google.tagmanager.a;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

final class aq {
    private final Deque<g> stack = new ArrayDeque<g>(ap.c.length);

    private void add(g root) {
        g piece = root;
        while (!piece.k()) {
            if (piece instanceof ap) {
                ap rope = (ap) piece;
                add(rope.e);
                piece = rope.f;
            } else {
                throw new IllegalArgumentException(
                        "Has a new type of ByteString been created? Found " + piece.getClass());
            }
        }
        // A piece of length 7 gets index 4 (c[4] = 5 <= 7 < 8). It is pushed alone only if the top
        // is at least c[5] = 8 long; otherwise the shorter tops are merged in ahead of it.
        int index = depthIndex(piece.a());
        int nextLength = ap.c[index + 1];
        if (this.stack.isEmpty() || this.stack.peek().a() >= nextLength) {
            this.stack.push(piece);
            return;
        }
        int minLength = ap.c[index];
        g prefix = this.stack.pop();
        while (!this.stack.isEmpty() && this.stack.peek().a() < minLength) {
            prefix = new ap(this.stack.pop(), prefix);
        }
        g merged = new ap(prefix, piece);
        while (!this.stack.isEmpty()) {
            int mergedIndex = depthIndex(merged.a());
            if (this.stack.peek().a() >= ap.c[mergedIndex + 1]) {
                break;
            }
            merged = new ap(this.stack.pop(), merged);
        }
        this.stack.push(merged);
    }

    private static int depthIndex(int length) {
        int found = Arrays.binarySearch(ap.c, length);
        if (found < 0) {
            return (-(found + 1)) - 1;
        }
        return found;
    }

    static g balance(aq instance, g left, g right) {
        instance.add(left);
        instance.add(right);
        g result = instance.stack.pop();
        while (!instance.stack.isEmpty()) {
            // Each popped entry goes to the left of result, which keeps byte order.
            result = new ap(instance.stack.pop(), result);
        }
        return result;
    }
}
