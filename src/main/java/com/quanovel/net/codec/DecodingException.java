/*
 * A checked exception for content that cannot become request parameters, with or without an
 * underlying cause.
 */
package com.quanovel.net.codec;

/**
 * Content that could not be decoded into request parameters.
 */
public class DecodingException extends Exception {

    private static final long serialVersionUID = 1L;

    public DecodingException(String message) {
        super(message);
    }

    public DecodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
