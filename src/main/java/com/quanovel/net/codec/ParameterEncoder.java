package com.quanovel.net.codec;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * An interface for encoding request parameters to a body entity.
 */
public interface ParameterEncoder {

    /**
     * Declares no checked exception, so encoding failures surface as unchecked exceptions.
     */
    HttpEntity encode(Map<String, Object> parameters);
}
