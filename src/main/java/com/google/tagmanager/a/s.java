/*
 * Base class for messages, with one hook for each field met while parsing and another called when
 * parsing ends. The default field handler keeps every field as unknown and lets an end-group tag
 * stop the builder's loop.
 */
package com.google.tagmanager.a;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Message base; m() is the default instance. */
public abstract class s implements ak {

    /**
     * Handles one field with the given tag while parsing; this base keeps it in unknownFields.
     * Returns false on an end-group tag.
     */
    protected boolean a(j input, CodedOutputStream unknownFields, n registry, int tag) throws IOException {
        return input.a(tag, unknownFields);
    }

    /** Called when parsing is done; makes the extensions immutable where there are any. */
    protected void t() {
    }
}
