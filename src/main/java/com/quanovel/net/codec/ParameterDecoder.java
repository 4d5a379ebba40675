package com.quanovel.net.codec;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * An interface for decoding a body entity into request parameters.
 */
public interface ParameterDecoder {

    /**
     * Malformed content is reported through the checked DecodingException.
     */
    Map<String, Object> decode(HttpEntity content) throws DecodingException;
}
