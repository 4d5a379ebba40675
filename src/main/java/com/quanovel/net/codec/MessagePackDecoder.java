package com.quanovel.net.codec;

import a.b.a_2;
import a.b.e.ae;
import a.b.e.f;
import a.b.f.e;

import com.quanovel.cache.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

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
            e mpReader = new a_2().a(EntityUtils.toByteArray(content));
            // Every top-level value is collected before the check, so trailing values after the
            // first cause rejection instead of being ignored.
            final List<ae> topValues = new ArrayList<ae>();

            // Read out all the values at the top of this unpacker. We really shouldn't have more than one.
            for(ae value : mpReader) {
                topValues.add(value);
            }

            // Check to make sure that we have a map at the top level
            if ((topValues.size() != 1) || (!topValues.get(0).h())) {
                throw new DecodingException("Invalid message pack data format. Requests and responses should hold a single map type");
            }

            // This cast holds because the check above uses the same test that selects the TreeMap
            // branch of convertValue.
            Map<String, Object> results = (Map<String, Object>) convertValue(topValues.get(0));
            return results;
        } catch (IOException e) {
            Logger.logException("Unexpected error decoding data.", e);
            throw new DecodingException("Unexpected error decoding data.", e);
        }
    }

    /**
     * Recursively converts one value. Maps become TreeMaps with String keys and arrays become
     * Object[]. Strings have one character removed from each end.
     */
    private static Object convertValue(ae value) throws DecodingException {
        Object result = null;

        if (value.h()) {
            // TreeMap keeps keys sorted. If two keys are equal after trimming, the later entry
            // overwrites the earlier one.
            Map<String, Object> map = new TreeMap<String, Object>();

            for (Map.Entry<ae, ae> entry : value.m().entrySet()) {
                String key = entry.getKey().toString();
                // Take off the prefix and suffix characters that msgpack-java adds to strings
                key = key.substring(1, key.length() - 1);

                Object result_value = convertValue(entry.getValue());
                map.put(key, result_value);
            }

            result = map;
        } else if (value.b()) {
            f array = value.c();
            // Elements keep their order, and nested arrays become nested Object[], never List.
            Object[] valueArray = new Object[array.size()];

            for (int i=0; i<array.size(); i++) {
                valueArray[i] = convertValue(array.get(i));
            }

            result = valueArray;
        } else if (value.e()) {
            result = value.j().o();
        } else if (value.f()) {
            result = value.k().o();
        } else if (value.g()) {
            result = value.l().o();
        } else if (value.d()) {
            result = null;
        } else if (value.i()) {
            String strResult = value.toString();
            // Take off the prefix and suffix characters that msgpack-java adds to strings
            strResult = strResult.substring(1, strResult.length() - 1);
            result = strResult;
        } else {
            // An unmatched value fails the whole decode, not just this entry.
            final String message = "Invalid Message Pack: Value type " + value.a().toString() + " unsupported";
            Logger.error(message);
            throw new DecodingException(message);
        }

        return result;
    }
}
