package com.quanovel.net.codec;

import com.quanovel.cache.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.msgpack.MessagePack;
import org.msgpack.type.ArrayValue;
import org.msgpack.type.Value;
import org.msgpack.unpacker.BufferUnpacker;

/**
 * An implementation of {@code ParameterDecoder} for decoding a {@code HttpEntity} using the Message Pack
 * serialization format into a Map. The keys in the Map are strings. The values can be:
 * null, primitive values, Strings, Maps, or Object arrays.
 */
public final class MessagePackDecoder implements ParameterDecoder {

    /**
     * Expects exactly one top-level value, and that value must pass the same test that selects the
     * map branch of convertValue. Anything else, or an I/O failure, becomes a DecodingException.
     */
    @Override
    public Map<String, Object> decode(HttpEntity content) throws DecodingException {
        // Null content is rejected with an unchecked NullPointerException, not a
        // DecodingException.
        if (content == null) {
            final String message = "null passed to MPParameterDecoder.decode";
            Logger.error(message);

            throw new NullPointerException("Cannot encode null parameters");
        }

        try {
            // Read the contents of the entity from the content stream
            BufferUnpacker mpReader = new MessagePack().createBufferUnpacker(EntityUtils.toByteArray(content));
            // Every top-level value is collected before the check, so trailing values after the
            // first cause rejection instead of being ignored.
            final List<Value> topValues = new ArrayList<Value>();

            // Read out all the values at the top of this unpacker. We really shouldn't have more than one.
            for(Value value : mpReader) {
                topValues.add(value);
            }

            // Check to make sure that we have a map at the top level
            if ((topValues.size() != 1) || (!topValues.get(0).isMapValue())) {
                throw new DecodingException("Invalid message pack data format. Requests and responses should hold a single map type");
            }

            // This cast holds because the check above uses the same test that selects the TreeMap
            // branch of convertValue.
            return (Map<String, Object>) convertValue(topValues.get(0));
        } catch (IOException e) {
            Logger.logException("Unexpected error decoding data.", e);
            throw new DecodingException("Unexpected error decoding data.", e);
        }
    }

    /**
     * Recursively converts one value. Maps become TreeMaps with String keys and arrays become
     * Object[]. Strings and string keys are their raw text, unescaped.
     */
    private static Object convertValue(Value value) throws DecodingException {
        Object result = null;

        if (value.isMapValue()) {
            // TreeMap keeps keys sorted. If two keys have the same text, the later entry
            // overwrites the earlier one.
            Map<String, Object> map = new TreeMap<String, Object>();

            for (Map.Entry<Value, Value> entry : value.asMapValue().entrySet()) {
                Value keyValue = entry.getKey();
                String key;
                if (keyValue.isRawValue()) {
                    // A string key is its raw text, unescaped
                    key = keyValue.asRawValue().getString();
                } else {
                    // Any other key is its msgpack-java text less the first and last characters
                    key = keyValue.toString();
                    key = key.substring(1, key.length() - 1);
                }

                map.put(key, convertValue(entry.getValue()));
            }

            result = map;
        } else if (value.isArrayValue()) {
            ArrayValue array = value.asArrayValue();
            // Elements keep their order, and nested arrays become nested Object[], never List.
            Object[] valueArray = new Object[array.size()];

            for (int i=0; i<array.size(); i++) {
                valueArray[i] = convertValue(array.get(i));
            }

            result = valueArray;
        } else if (value.isBooleanValue()) {
            result = value.asBooleanValue().getBoolean();
        } else if (value.isIntegerValue()) {
            // An Integer, or a Long when past the int range
            long number = value.asIntegerValue().getLong();
            result = number == (int) number ? (Object) (int) number : (Object) number;
        } else if (value.isFloatValue()) {
            result = value.asFloatValue().getFloat();
        } else if (value.isNilValue()) {
            result = null;
        } else if (value.isRawValue()) {
            // The raw text, unescaped
            result = value.asRawValue().getString();
        } else {
            // An unmatched value fails the whole decode, not just this entry.
            final String message = "Invalid Message Pack: Value type " + value.getType().toString() + " unsupported";
            Logger.error(message);
            throw new DecodingException(message);
        }

        return result;
    }
}
