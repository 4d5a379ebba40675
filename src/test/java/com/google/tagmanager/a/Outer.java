/*
 * A test message type that reads extensions from a g through the inherited a(input, fields,
 * REGISTRY, tag). REGISTRY holds one z per y descriptor, added in the static block from DEFAULT
 * and INNER. The g constructor feeds every tag to a(...) with a stream into unknown, and the test
 * expects the fields nothing claims to show up there. Inner reads its fields 1 and 2 itself and
 * passes other tags to the same a(...) with a throwaway stream.
 */
package com.google.tagmanager.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.WireFormat.FieldType;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** A caller's extendable message: it keeps extensions and the bytes of the fields it does not know. */
final class Outer extends w<Outer> {
    static final Outer DEFAULT = new Outer();
    static final Inner INNER = new Inner();
    /**
     * Numbers 1 and 2 map to RED and GREEN and any other number to null; the test's 9 is such a
     * number.
     */
    static final Internal.EnumLiteMap<Color> COLORS = number -> number == 1 ? Color.RED : number == 2 ? Color.GREEN : null;
    /**
     * Field numbers 10 to 17 here are the ones the test writes.
     */
    static final y SINGLE = new y(null, 10, FieldType.SINT64, false, false);
    static final y REPEATED = new y(null, 11, FieldType.STRING, true, false);
    static final y PACKED = new y(null, 12, FieldType.FIXED32, true, true);
    static final y COLOR = new y(COLORS, 13, FieldType.ENUM, false, false);
    static final y MESSAGE = new y(null, 14, FieldType.MESSAGE, false, false);
    static final y GROUP = new y(null, 15, FieldType.GROUP, true, false);
    static final y PACKED_COLORS = new y(COLORS, 16, FieldType.ENUM, true, true);
    static final y FLAGS = new y(null, 17, FieldType.BOOL, true, false);
    static final n REGISTRY = new n();
    static {
        for (y descriptor : new y[] {SINGLE, REPEATED, PACKED, COLOR, MESSAGE, GROUP, PACKED_COLORS, FLAGS}) {
            // Static initializers run in textual order, so DEFAULT and INNER are already set when
            // each z is built from them.
            REGISTRY.a(new z(DEFAULT, INNER, descriptor));
        }
    }

    /**
     * One buffer per Outer; the constructor's CodedOutputStream writes into it.
     */
    final ByteArrayOutputStream unknown = new ByteArrayOutputStream();

    private Outer() {
    }

    Outer(g bytes) throws IOException {
        j input = bytes.h();
        CodedOutputStream fields = CodedOutputStream.newInstance(unknown);
        // The loop body is empty: the header reads the next tag and stops at 0 or when a(...)
        // returns false, so all the work is in the condition.
        for (int tag = input.a(); tag != 0 && a(input, fields, REGISTRY, tag); tag = input.a()) {
        }
        // Without this flush, bytes still buffered in the CodedOutputStream would be missing from
        // unknown.
        fields.flush();
        t();
    }

    Object get(y descriptor) {
        return a.a(descriptor);
    }

    /**
     * Outer supports neither k nor l; any caller reaching them fails with
     * UnsupportedOperationException.
     */
    @Override public al k() { throw new UnsupportedOperationException(); }
    @Override public al l() { throw new UnsupportedOperationException(); }
    @Override public ak m() { return DEFAULT; }
    @Override public boolean i() { return s(); }

    enum Color implements Internal.EnumLite {
        RED, GREEN;

        @Override
        public int getNumber() {
            // Numbers follow declaration order, RED 1 and GREEN 2, matching COLORS.
            return ordinal() + 1;
        }
    }

    /** A plain message, its own builder: field 1 is x, field 2 is y (both int32). */
    static final class Inner extends s implements al {
        int x;
        int y;

        @Override
        public al a(j input, n registry) throws IOException {
            // Tags other than 8 and 16 go to a(...) with a stream over a buffer nobody reads, so
            // what it writes is dropped.
            CodedOutputStream skipped = CodedOutputStream.newInstance(new ByteArrayOutputStream());
            for (int tag = input.a(); tag != 0; tag = input.a()) {
                // Tag 8 is field 1 and tag 16 is field 2, both varint; each read overwrites only
                // its own field, so if both test payloads are read into one Inner, x from the
                // first and y from the second remain.
                if (tag == 8) {
                    x = input.i();
                } else if (tag == 16) {
                    y = input.i();
                } else if (!a(input, skipped, registry, tag)) {
                    break;
                }
            }
            return this;
        }

        /**
         * k copies both fields into a new Inner; l returns a fresh one with zeros.
         */
        @Override public al k() { Inner copy = new Inner(); copy.x = x; copy.y = y; return copy; }
        @Override public al l() { return new Inner(); }
        @Override public ak m() { return INNER; }
        @Override public boolean i() { return true; }
        @Override public ak e() { return this; }
    }
}
