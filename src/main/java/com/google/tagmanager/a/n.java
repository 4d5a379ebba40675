/*
 * A registry of extensions consulted while parsing, keyed by the pair of the containing message's
 * default instance and the field number.
 */
package com.google.tagmanager.a;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The extensions known while parsing, by containing message type and field number. */
public final class n {
    private final Map<Object, z> extensions = new HashMap<Object, z>();

    /** The extension of message's type with this number, or null. */
    final z a(ak message, int fieldNumber) {
        // Arrays.asList gives a list whose equals and hashCode go by its elements, so a new pair
        // finds the entry stored by a(z). message must be the same default instance stored as z.c.
        // Adding the same pair again replaces the earlier entry.
        return this.extensions.get(Arrays.asList(message, fieldNumber));
    }

    final void a(z extension) {
        this.extensions.put(Arrays.asList(extension.c, extension.b.d()), extension);
    }
}
