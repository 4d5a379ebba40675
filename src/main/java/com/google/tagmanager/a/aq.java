package com.google.tagmanager.a;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Rebuilds a tree on a stack whose piece sizes grow toward the bottom, following the c table;
 * joined pieces keep their left-to-right order.
 */
final class aq {
    final Deque<g> a = new ArrayDeque(ap.c.length);

    /**
     * Unbalanced ap nodes are split, and their children are fed in left to right. Any other
     * unbalanced piece is rejected.
     */
    private void a(g root) {
        g piece = root;
        while (!piece.k()) {
            if (piece instanceof ap) {
                ap rope = (ap) piece;
                a(rope.e);
                piece = rope.f;
            } else {
                String className = String.valueOf(piece.getClass());
                throw new IllegalArgumentException(new StringBuilder(className.length() + 49).append("Has a new type of ByteString been created? Found ").append(className).toString());
            }
        }
        int index = a(piece.a());
        int nextLength = ap.c[index + 1];
        // A piece is pushed as is while the top is at least the next c entry; otherwise the
        // smaller pieces on top are joined in front of it.
        if (this.a.isEmpty() || this.a.peek().a() >= nextLength) {
            this.a.push(piece);
            return;
        }
        int minLength = ap.c[index];
        g prefix = this.a.pop();
        while (!this.a.isEmpty() && this.a.peek().a() < minLength) {
            prefix = new ap(this.a.pop(), prefix, (byte) 0);
        }
        g merged = new ap(prefix, piece, (byte) 0);
        while (!this.a.isEmpty()) {
            int mergedIndex = a(merged.a());
            if (this.a.peek().a() >= ap.c[mergedIndex + 1]) {
                break;
            }
            merged = new ap(this.a.pop(), merged, (byte) 0);
        }
        this.a.push(merged);
    }

    /**
     * Returns the index of the largest c entry not above length: 6 falls between c[4] = 5 and c[5]
     * = 8, giving 4.
     */
    private static int a(int length) {
        int binarySearch = Arrays.binarySearch(ap.c, length);
        if (binarySearch < 0) {
            return (-(binarySearch + 1)) - 1;
        }
        return binarySearch;
    }

    private aq() {
    }

    aq(byte ignored) {
        this();
    }

    static g access$2100(aq instance, g left, g right) {
        instance.a(left);
        instance.a(right);
        // Each popped piece lies to the left of what was pushed after it, so it is placed in front
        // of the result.
        g result = instance.a.pop();
        while (!instance.a.isEmpty()) {
            result = new ap(instance.a.pop(), result, (byte) 0);
        }
        return result;
    }
}
