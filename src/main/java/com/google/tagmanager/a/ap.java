/*
 * Joins two byte sequences into a binary tree of g nodes and answers size, copy, write, hash and
 * equality queries by sending each byte range to the child that holds it. The static a(left,
 * right) is the entry point for joining. It flattens short results and reshapes the left child
 * when that keeps the tree shallow. Any other result that is too short for its depth goes to aq
 * for rebalancing. Range methods split at leftSize and carry a running value through e and then f,
 * and c holds the Fibonacci bounds that both classes use to judge balance.
 */
package com.google.tagmanager.a;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Bytes held as two children, e before f. leftSize caches e.a(), size is e.a() + f.a(), and depth
 * is one more than the deeper child's.
 */
final class ap extends g {
    /**
     * Index d holds the least size a node of depth d needs for k() to hold: c[0..5] is 1, 1, 2, 3,
     * 5, 8 and c[20] is 10946.
     */
    static final int[] c;
    final g e;
    final g f;
    /**
     * Zero means not yet computed, and hashCode never stores 0, so a 0 from l() always means
     * unknown.
     */
    private int cachedHash = 0;
    private final int size;
    private final int depth;
    private final int leftSize;

    static g a(g left, g right) {
        ap leftRope = left instanceof ap ? (ap) left : null;
        if (right.a() == 0) {
            return left;
        }
        if (left.a() == 0) {
            return right;
        }
        int length = left.a() + right.a();
        // Below 128 bytes in total, both sides are copied flat. If left is an ap whose f plus
        // right stays under 128, only f and right are flattened and e is reused. If left's e is
        // deeper than its f and left is deeper than right, right is hung under f instead.
        // Otherwise a plain ap is made once length reaches c of the new depth: children of depth
        // 19 and 17 need 10946 bytes. A shorter result goes to aq.balance.
        return length < 128 ? b(left, right) : (leftRope == null || leftRope.f.a() + right.a() >= 128) ? (leftRope == null || leftRope.e.j() <= leftRope.f.j() || leftRope.depth <= right.j()) ? length >= c[Math.max(left.j(), right.j()) + 1] ? new ap(left, right) : aq.balance(new aq(), left, right) : new ap(leftRope.e, new ap(leftRope.f, right)) : new ap(leftRope.e, b(leftRope.f, right));
    }

    /**
     * Caching the split point leftSize lets every range method route to one child without walking
     * the tree.
     */
    ap(g left, g right) {
        this.e = left;
        this.f = right;
        this.leftSize = left.a();
        this.size = this.leftSize + right.a();
        this.depth = Math.max(left.j(), right.j()) + 1;
    }

    /**
     * left.b is given target offset 0 and right.b is given target offset leftSize, so right's
     * bytes follow left's in the one array wrapped by ai.
     */
    private static ai b(g left, g right) {
        byte[] bytes = new byte[left.a() + right.a()];
        int leftSize = left.a();
        left.b(bytes, 0, 0, leftSize);
        right.b(bytes, 0, leftSize, right.a());
        return new ai(bytes);
    }

    @Override
    public final int a() {
        return this.size;
    }

    @Override
    protected final int j() {
        return this.depth;
    }

    @Override
    protected final boolean k() {
        // The node counts as balanced when size reaches the bound for its depth; depth 3 needs
        // c[3] = 3 bytes. aq.add stops descending at nodes where this holds.
        return this.size >= c[this.depth];
    }

    @Override
    protected final void a(byte[] target, int sourceOffset, int targetOffset, int count) {
        // A range wholly inside one child goes to that child, with the offset shifted back by
        // leftSize for f; a range crossing it is split. With leftSize = 10, offset 8 and count 5,
        // two bytes come from e and three from f, written at targetOffset + 2.
        if (sourceOffset + count <= this.leftSize) {
            this.e.a(target, sourceOffset, targetOffset, count);
        } else if (sourceOffset >= this.leftSize) {
            this.f.a(target, sourceOffset - this.leftSize, targetOffset, count);
        } else {
            int leftCount = this.leftSize - sourceOffset;
            this.e.a(target, sourceOffset, targetOffset, leftCount);
            this.f.a(target, 0, targetOffset + leftCount, count - leftCount);
        }
    }

    @Override
    final void b(OutputStream outputStream, int offset, int count) throws IOException {
        if (offset + count <= this.leftSize) {
            this.e.b(outputStream, offset, count);
        } else if (offset >= this.leftSize) {
            this.f.b(outputStream, offset - this.leftSize, count);
        } else {
            int leftCount = this.leftSize - offset;
            this.e.b(outputStream, offset, leftCount);
            this.f.b(outputStream, 0, count - leftCount);
        }
    }

    @Override
    public final String a(String charsetName) throws UnsupportedEncodingException {
        return new String(e(), charsetName);
    }

    @Override
    public final boolean g() {
        // The value e returns for its whole range becomes f's starting state, so the check runs
        // across the boundary; it is true only when f ends on 0.
        int state = this.e.a(0, 0, this.leftSize);
        return this.f.a(state, 0, this.f.a()) == 0;
    }

    @Override
    protected final int a(int state, int offset, int count) {
        if (offset + count <= this.leftSize) {
            return this.e.a(state, offset, count);
        }
        if (offset >= this.leftSize) {
            return this.f.a(state, offset - this.leftSize, count);
        }
        int leftCount = this.leftSize - offset;
        return this.f.a(this.e.a(state, offset, leftCount), 0, count - leftCount);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof g)) {
            return false;
        }
        g other = (g) obj;
        if (this.size != other.a()) {
            return false;
        }
        if (this.size == 0) {
            return true;
        }
        // Hashes are compared only when both are cached; a 0 from other.l() means unknown, not a
        // mismatch.
        if (this.cachedHash != 0) {
            int otherHash = other.l();
            if (otherHash != 0 && this.cachedHash != otherHash) {
                return false;
            }
        }
        // Both sides' pieces are walked in step. Each pass moves past the shorter remainder and
        // resets that side's offset, so at least one offset is always 0, and the piece at 0 does
        // the comparing. For pieces of 5 and 3 bytes, 3 bytes are compared, other moves on and
        // this keeps offset 3. If other's next piece has 4 bytes, min is 2 and otherPiece compares
        // from thisPiece's offset 3.
        Iterator<ai> thisPieces = new ar(this);
        ai thisPiece = thisPieces.next();
        Iterator<ai> otherPieces = new ar(other);
        ai otherPiece = otherPieces.next();
        int thisOffset = 0;
        int otherOffset = 0;
        int compared = 0;
        while (true) {
            int thisRemaining = thisPiece.a() - thisOffset;
            int otherRemaining = otherPiece.a() - otherOffset;
            int min = Math.min(thisRemaining, otherRemaining);
            if (thisOffset == 0 ? !thisPiece.a(otherPiece, otherOffset, min) : !otherPiece.a(thisPiece, thisOffset, min)) {
                return false;
            }
            compared += min;
            if (compared >= this.size) {
                if (compared == this.size) {
                    return true;
                }
                // Covering more than size bytes would mean the pieces hold more than the stated size.
                throw new IllegalStateException();
            }
            if (min == thisRemaining) {
                thisPiece = thisPieces.next();
                thisOffset = 0;
            } else {
                thisOffset += min;
            }
            if (min == otherRemaining) {
                otherPiece = otherPieces.next();
                otherOffset = 0;
            } else {
                otherOffset += min;
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = this.cachedHash;
        if (hash == 0) {
            int length = this.size;
            // The running hash is seeded with the length and carried through e and then f by b.
            hash = b(length, 0, length);
            if (hash == 0) {
                hash = 1;
            }
            this.cachedHash = hash;
        }
        return hash;
    }

    @Override
    protected final int l() {
        return this.cachedHash;
    }

    @Override
    protected final int b(int hash, int offset, int count) {
        if (offset + count <= this.leftSize) {
            return this.e.b(hash, offset, count);
        }
        if (offset >= this.leftSize) {
            return this.f.b(hash, offset - this.leftSize, count);
        }
        int leftCount = this.leftSize - offset;
        return this.f.b(this.e.b(hash, offset, leftCount), 0, count - leftCount);
    }

    @Override
    public final j h() {
        return j.a(new at(this));
    }

    @Override
    public final h c() {
        return new as(this);
    }

    @Override
    public final Iterator<Byte> iterator() {
        return c();
    }

    // Fibonacci numbers until they overflow, followed by Integer.MAX_VALUE.
    static {
        ArrayList<Integer> lengths = new ArrayList<Integer>();
        int previous = 0;
        int current = 1;
        while (current > 0) {
            lengths.add(current);
            int next = previous + current;
            previous = current;
            current = next;
        }
        lengths.add(Integer.MAX_VALUE);
        c = new int[lengths.size()];
        for (int index = 0; index < c.length; index++) {
            c[index] = lengths.get(index);
        }
    }
}
