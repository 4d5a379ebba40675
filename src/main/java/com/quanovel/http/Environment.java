/*
 * Names the two server environments; e sets Config.environment from the base URL's scheme.
 */
package com.quanovel.http;

/**
 * The server environment the library talks to; only production uses HTTPS.
 */
public enum Environment {
    PRODUCTION,
    DEVELOPMENT
}
