/*
 * Exercises g values built by joining ai arrays with a(...). It checks which class a join yields
 * and which pieces it reuses, equality and hashing across different splits, and a UTF-8 check that
 * spans the split. It also checks copying, writing and iterating ranges over the split, and
 * parsing Outer's extension fields from joined bytes. The bytes helper makes predictable contents,
 * so every expected array is just another bytes call.
 */
package com.google.tagmanager.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ByteStringAndMessageTest {

    /**
     * Fills count bytes with from, from+1 and so on; the cast wraps past 127, so bytes(100, 50)
     * holds 100..127 then -128..-107, and calls with adjacent ranges line up as one run.
     */
    private static byte[] bytes(int from, int count) {
        byte[] bytes = new byte[count];
        for (int index = 0; index < count; index++) {
            bytes[index] = (byte) (from + index);
        }
        return bytes;
    }

    /**
     * Wraps bytes(from, count) in one ai, so joined pieces have contents that follow on from each
     * other.
     */
    private static g flat(int from, int count) {
        return new ai(bytes(from, count));
    }

    @Test
    public void joinsFlattenReuseRotateAndRebalance() {
        // Two pieces totalling 110 bytes must come back as a single ai holding the concatenation,
        // not as an ap.
        g small = flat(0, 50).a(flat(50, 60));
        assertTrue(small instanceof ai);
        assertArrayEquals(bytes(0, 110), small.e());

        // At 150 bytes the join must be an ap; appending 60 more must keep left's e as the new e
        // and make the new right side one ai.
        ap left = (ap) flat(0, 100).a(flat(100, 50));
        ap reused = (ap) left.a(flat(150, 60));
        assertSame(left.e, reused.e);
        assertTrue(reused.f instanceof ai);
        assertArrayEquals(bytes(0, 210), reused.e());

        // Three appends of 200 bytes; the last join must reuse inner as its left side and put
        // deep's f under a new ap on the right, so the result does not keep growing down one side.
        ap inner = (ap) flat(0, 200).a(flat(200, 200));
        ap deep = (ap) inner.a(flat(400, 200));
        ap rotated = (ap) deep.a(flat(600, 200));
        assertSame(inner, rotated.e);
        assertSame(deep.f, ((ap) rotated.f).e);
        assertArrayEquals(bytes(0, 800), rotated.e());

        // Prepending piece after piece would give a chain as deep as it is long; aq rebuilds it.
        g chain = flat(0, 128);
        // 39 prepends of 128 bytes each in front of the chain built so far, giving 40 pieces with
        // the newest first.
        for (int piece = 1; piece < 40; piece++) {
            chain = flat(piece * 128, 128).a(chain);
        }
        // The value of j() is the assertion message, so a failure prints it.
        assertTrue(String.valueOf(chain.j()), chain.j() < 20);
        byte[] expected = new byte[40 * 128];
        for (int piece = 0; piece < 40; piece++) {
            // Piece p is prepended p-th, so it sits at slot 39 - p: piece 39 at offset 0 and piece
            // 0 at offset 39 * 128 = 4992.
            System.arraycopy(bytes(piece * 128, 128), 0, expected, (39 - piece) * 128, 128);
        }
        assertArrayEquals(expected, chain.e());
    }

    @Test
    public void sameBytesSplitDifferentlyAreEqualWithOneHash() {
        // The same 300 bytes split 150/150, split 200/100 and not split must be equal in both
        // directions with one hash code, so neither equals nor hashCode may depend on where the
        // pieces meet.
        g first = flat(0, 150).a(flat(150, 150));
        g second = flat(0, 200).a(flat(200, 100));
        g whole = flat(0, 300);
        assertEquals(first, second);
        assertEquals(second, first);
        assertEquals(whole, first);
        assertEquals(first, whole);
        assertEquals(whole.hashCode(), first.hashCode());
        assertEquals(first.hashCode(), second.hashCode());

        byte[] changed = bytes(0, 300);
        // Offset 175 lies in the right piece both of other (split at 100) and of first (split at
        // 150), so the difference must be found inside a right-hand piece.
        changed[175]++;
        g other = new ai(Arrays.copyOf(changed, 100)).a(new ai(Arrays.copyOfRange(changed, 100, 300)));
        assertNotEquals(other, first);
        assertNotEquals(first, other);
        assertNotEquals(whole, other);
        // The comparison is repeated after other's hash has been computed, so equals must still
        // report the difference once a hash exists.
        other.hashCode();
        assertNotEquals(first, other);
    }

    @Test
    public void utf8CheckCarriesAcrossPieces() throws Exception {
        // 128 'a' bytes whose last two are the start of the three-byte sequence; its third byte
        // opens the second piece.
        byte[] head = new byte[128];
        Arrays.fill(head, (byte) 'a');
        head[126] = (byte) 0xE2; // the euro sign is E2 82 AC
        head[127] = (byte) 0x82;
        g euro = new ai(head).a(new ai(new byte[] {(byte) 0xAC, 'b'}));
        // 130 bytes must give an ap, so g() is checked across the boundary rather than on one
        // array.
        assertTrue(euro instanceof ap);
        assertTrue(euro.g());
        assertTrue(euro.a("UTF-8").endsWith("aa\u20acb"));
        // Both false cases reuse the unfinished sequence at the end of head: one is followed by a
        // plain 'b', the other by a correct continuation byte and then a stray one.
        assertFalse(new ai(head).a(new ai(new byte[] {'b', 'b'})).g());
        assertFalse(new ai(head).a(new ai(new byte[] {(byte) 0xAC, (byte) 0xAC})).g());
        assertFalse(new ai(new byte[] {(byte) 0xED, (byte) 0xA0, (byte) 0x80}).g()); // a surrogate
    }

    @Test
    public void rangesCrossTheSplit() throws IOException {
        g joined = flat(0, 150).a(flat(150, 150));
        byte[] target = new byte[24];
        // Copies 20 bytes from offset 140 of joined into target from index 2, so ten come from
        // each piece: 140..149 and 150..159.
        joined.b(target, 140, 2, 20);
        assertArrayEquals(bytes(140, 20), Arrays.copyOfRange(target, 2, 22));
        // 290 + 20 runs past the 300 bytes, which must throw rather than copy part of the range.
        assertThrows(IndexOutOfBoundsException.class, () -> joined.b(target, 290, 0, 20));

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The stream form takes offset and length for the same 140..159 range across the split.
        joined.b(written, 140, 20);
        assertArrayEquals(bytes(140, 20), written.toByteArray());

        ByteArrayOutputStream iterated = new ByteArrayOutputStream();
        // The enhanced for needs g to be Iterable of Byte; write keeps the low eight bits of each
        // unboxed value, so negative bytes come out unchanged.
        for (Byte b : joined) {
            iterated.write(b);
        }
        assertArrayEquals(bytes(0, 300), iterated.toByteArray());
    }

    @Test
    public void parsesExtensionsFromJoinedBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Field 10 takes two bytes (tag 80, zigzag value 9) and each string field below takes
        // three (tag, length 1, the character).
        out.writeSInt64(10, -5);
        out.writeString(11, "a");
        out.writeString(11, "b");
        // Field 12 as one length-delimited run of 8 bytes holding the fixed32 values 3 and 4.
        out.writeTag(12, 2);
        out.writeUInt32NoTag(8);
        out.writeFixed32NoTag(3);
        out.writeFixed32NoTag(4);
        out.writeEnum(13, 2);
        // Field 16 as a run of length 3 holding the one-byte enum values 1, 9 and 2.
        out.writeTag(16, 2);
        out.writeUInt32NoTag(3);
        out.writeEnumNoTag(1);
        out.writeEnumNoTag(9); // no such color: dropped, the run goes on
        out.writeEnumNoTag(2);
        out.writeTag(17, 2); // repeated, not declared packed: a packed run is still read
        out.writeUInt32NoTag(4);
        for (boolean flag : new boolean[] {true, false, true, true}) {
            out.writeBoolNoTag(flag);
        }
        // Field 14 twice: {8, 5} is Inner's tag 8 with value 5 and {16, 6} is tag 16 with value 6,
        // which the test expects to end up merged as x 5 and y 6.
        out.writeByteArray(14, new byte[] {8, 5});
        out.writeByteArray(14, new byte[] {16, 6});
        // Wire type 3 opens group 15 and wire type 4 closes it; the group carries field 1 with
        // value 7.
        out.writeTag(15, 3);
        out.writeInt32(1, 7);
        out.writeTag(15, 4);
        // Fields Outer cannot place are written to a separate stream first, so the exact bytes
        // expected in message.unknown are known; they are then appended to out.
        ByteArrayOutputStream unknown = new ByteArrayOutputStream();
        CodedOutputStream kept = CodedOutputStream.newInstance(unknown);
        kept.writeEnum(13, 9); // no such color
        kept.writeFixed64(10, 1); // wrong wire type for field 10
        kept.writeByteArray(99, bytes(0, 150)); // not registered
        kept.flush();
        out.writeRawBytes(unknown.toByteArray());
        out.flush();
        byte[] all = bytes.toByteArray();
        // By the counts at the top, 7 bytes end after the second string's length, so the character
        // 'b' starts the second ai and reading it has to cross pieces.
        g joined = new ai(Arrays.copyOf(all, 7)).a(new ai(Arrays.copyOfRange(all, 7, all.length)));
        assertTrue(joined instanceof ap);

        Outer message = new Outer(joined);
        assertEquals(-5L, message.get(Outer.SINGLE));
        assertEquals(Arrays.asList("a", "b"), message.get(Outer.REPEATED));
        assertEquals(Arrays.asList(3, 4), message.get(Outer.PACKED));
        // Enum values come back as their numbers (Integer 2 here, and 1 and 2 below), not as Color
        // constants.
        assertEquals(2, message.get(Outer.COLOR));
        assertEquals(Arrays.asList(1, 2), message.get(Outer.PACKED_COLORS));
        assertEquals(Arrays.asList(true, false, true, true), message.get(Outer.FLAGS));
        Outer.Inner merged = (Outer.Inner) message.get(Outer.MESSAGE);
        assertEquals(5, merged.x);
        assertEquals(6, merged.y);
        assertEquals(7, ((Outer.Inner) ((List<?>) message.get(Outer.GROUP)).get(0)).x);
        // The out-of-range enum, the wrong wire type and the unregistered field must all land in
        // unknown, byte for byte and in the order written.
        assertArrayEquals(unknown.toByteArray(), message.unknown.toByteArray());
        assertTrue(message.i());
        // The repeated list returned must refuse add.
        assertThrows(UnsupportedOperationException.class, () -> ((List<Object>) message.get(Outer.REPEATED)).add("c"));
    }
}
