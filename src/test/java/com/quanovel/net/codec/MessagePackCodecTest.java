/*
 * Checks MessagePackEncoder and MessagePackDecoder against each other and against the msgpack
 * library. It covers a round trip of a mixed map, and decoding of escapes, a surrogate pair and a
 * long past int range. It checks that the encoder writes longs and doubles whole, and that bodies
 * of two maps, a non-map or nothing raise DecodingException.
 */
package com.quanovel.net.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.MessagePack;
import org.msgpack.packer.BufferPacker;
import org.msgpack.type.Value;
import org.msgpack.type.ValueFactory;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagePackCodecTest {

    @Test
    public void encodeThenDecodeGivesTheMapBack() throws Exception {
        Map<String, Object> inner = new HashMap<String, Object>();
        inner.put("flag", true);
        // A null value is included, so the round trip must keep a key whose value is null.
        inner.put("none", null);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "beta");
        map.put("count", 3);
        map.put("ratio", 0.5f);
        map.put("inner", inner);
        map.put("list", new Object[] {"a", 1});

        Map<String, Object> back = new MessagePackDecoder().decode(new MessagePackEncoder().encode(map));
        // Array equals compares identity, so the Object[] is removed from both maps and compared
        // element by element before assertEquals checks the rest.
        assertArrayEquals((Object[]) map.remove("list"), (Object[]) back.remove("list"));
        assertEquals(map, back);
    }

    @Test
    public void decodesStringsAsSentAndIntegersPastIntAsLong() throws Exception {
        // Quotes, a backslash, a newline and a UTF-16 surrogate pair, used as both key and value.
        String text = "say \"hi\" \\\n\uD83C\uDF89";
        BufferPacker packer = new MessagePack().createBufferPacker();
        packer.writeMapBegin(2);
        packer.write(text).write(text);
        // 1700000000123 exceeds Integer.MAX_VALUE (2147483647), so the decoder must hand back a
        // Long.
        packer.write("time").write(1700000000123L);
        packer.writeMapEnd();

        Map<String, Object> back = new MessagePackDecoder().decode(new ByteArrayEntity(packer.toByteArray()));
        assertEquals(text, back.get(text));
        assertEquals(1700000000123L, back.get("time"));
    }

    @Test
    public void packsLongsAndDoublesWhole() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("time", 1700000000123L);
        map.put("precise", 0.1d);

        // Reads the encoder's bytes with the msgpack library directly, so the types it chose are
        // checked without MessagePackDecoder.
        Map<Value, Value> back = new MessagePack()
                .read(EntityUtils.toByteArray(new MessagePackEncoder().encode(map))).asMapValue();
        assertEquals(1700000000123L, back.get(ValueFactory.createRawValue("time")).asIntegerValue().getLong());
        // Delta 0: 0.1 must come back as exactly the double 0.1; 0.1f widened to double would
        // differ.
        assertEquals(0.1d, back.get(ValueFactory.createRawValue("precise")).asFloatValue().getDouble(), 0);
    }

    @Test
    public void refusesABodyThatIsNotASingleMap() throws Exception {
        byte[] one = EntityUtils.toByteArray(
                new MessagePackEncoder().encode(Collections.<String, Object>singletonMap("a", 1)));
        // The same one-entry map encoded twice back to back: each half is valid, but the body is
        // more than one map.
        byte[] two = new byte[one.length * 2];
        System.arraycopy(one, 0, two, 0, one.length);
        System.arraycopy(one, 0, two, one.length, one.length);
        byte[] array = {(byte) 0x91, 0x01};

        // Each body must raise DecodingException; a normal return reaches fail.
        for (byte[] body : new byte[][] {two, array, new byte[0]}) {
            try {
                new MessagePackDecoder().decode(new ByteArrayEntity(body));
                fail("decoded a body that is not a single map");
            } catch (DecodingException expected) {
            }
        }
    }
}
