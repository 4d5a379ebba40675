package com.quanovel.net.codec;

import a.b.a_2;
import a.b.c.b;

import com.quanovel.cache.Logger;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * An implementation of {@code ParameterEncoder} for encoding the request parameters using the
 * Message Pack serialization format. Supports encoding primitive values along with nested maps
 * and arrays. The request parameters must be a Map with String keys or an exception will be thrown
 * from the encode() method.
 */
public final class MessagePackEncoder implements ParameterEncoder {

    /**
     * Recursively packs maps, Object[] and a fixed set of scalar types. Anything else, including
     * List, Short or int[], throws RuntimeException.
     */
    private void encodeValue(b packer, Object element) {
        if (element == null) {
            packer.d();
        } else if (element instanceof Map) {
            Map mapElement = (Map)element;
            // The entry count is written before the entries, so the map must not change while it
            // is being packed.
            packer.d(mapElement.entrySet().size());

            for (Object entryObj : mapElement.entrySet()) {
                // The cast is unchecked and never tests whether the key is really a String.
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>)entryObj;
                packer.a(entry.getKey());
                encodeValue(packer, entry.getValue());
            }

            packer.b();
        } else if (element instanceof Object[]) {
            Object[] arrayElement = (Object[])element;
            packer.c(arrayElement.length);

            for (Object el : arrayElement) {
                encodeValue(packer, el);
            }

            packer.a();
        } else if ((element instanceof String) || (element instanceof Integer) ||
                (element instanceof Long) || (element instanceof Float) ||
                (element instanceof Double) || (element instanceof Boolean)) {
            packer.a(element);
        } else {
            final String message = "Invalid parameter type " + element.getClass().toString() + " passed to MPParameterEncoder.encode";
            Logger.error(message);

            throw new RuntimeException(message);
        }
    }

    /**
     * Null parameters throw NullPointerException, and I/O failures from the packer become
     * RuntimeException.
     */
    @Override
    public HttpEntity encode(Map<String, Object> parameters) {
        if (parameters == null) {
            final String message = "null passed to MPParameterEncoder.encode";
            Logger.error(message);

            throw new NullPointerException("Cannot encode null parameters");
        }

        try {
            // Create a packer that writes to an in-memory buffer and then copy that buffer in to an entity
            b mpPacker = new a_2().a();
            encodeValue(mpPacker, parameters);

            // The bytes are taken only after the whole map is packed, so an exception yields no
            // partial entity.
            return new ByteArrayEntity(mpPacker.c());
        } catch (IOException e) {
            Logger.logException("Unexpected error decoding data  (Possibly out of data):", e);
            throw new RuntimeException("Failed to pack parameters (Possibly out of data)", e);
        }
    }
}
