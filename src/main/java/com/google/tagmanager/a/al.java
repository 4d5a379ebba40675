package com.google.tagmanager.a;

import java.io.IOException;

/** Builds a message. */
public interface al {

    /** The message, whether or not its required fields are set. */
    ak e();

    /** Reads fields from input on top of the ones already set, up to the end of input or an end-group tag. */
    al a(j input, n registry) throws IOException;
}
