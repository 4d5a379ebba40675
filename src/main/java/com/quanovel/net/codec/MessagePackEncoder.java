package com.quanovel.net.codec;

import com.quanovel.cache.Logger;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.msgpack.MessagePack;
import org.msgpack.packer.BufferPacker;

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
    private void encodeValue(BufferPacker packer, Object element) throws IOException {
        if (element == null) {
            packer.writeNil();
        } else if (element instanceof Map) {
            Map mapElement = (Map)element;
            // The entry count is written before the entries, so the map must not change while it
            // is being packed.
            packer.writeMapBegin(mapElement.entrySet().size());

            for (Object entryObj : mapElement.entrySet()) {
                // The cast is unchecked and never tests whether the key is really a String: the key
                // is packed through write(Object), as whatever type it is.
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>)entryObj;
                packer.write((Object) entry.getKey());
                encodeValue(packer, entry.getValue());
            }

            packer.writeMapEnd();
        } else if (element instanceof Object[]) {
            Object[] arrayElement = (Object[])element;
            packer.writeArrayBegin(arrayElement.length);

            for (Object el : arrayElement) {
                encodeValue(packer, el);
            }

            packer.writeArrayEnd();
        } else if ((element instanceof String) || (element instanceof Integer) ||
                (element instanceof Long) || (element instanceof Float) ||
                (element instanceof Double) || (element instanceof Boolean)) {
            packer.write(element);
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
            BufferPacker mpPacker = new MessagePack().createBufferPacker();
            encodeValue(mpPacker, parameters);

            // The bytes are taken only after the whole map is packed, so an exception yields no
            // partial entity.
            return new ByteArrayEntity(mpPacker.toByteArray());
        } catch (IOException e) {
            Logger.logException("Unexpected error decoding data  (Possibly out of data):", e);
            throw new RuntimeException("Failed to pack parameters (Possibly out of data)", e);
        }
    }
}
