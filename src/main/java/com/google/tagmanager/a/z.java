/*
 * Ties an extension's descriptor to the default instance of the message it extends, which n uses
 * as part of its key, and to the default instance of its message values.
 */
package com.google.tagmanager.a;

import com.google.protobuf.Internal;
import com.google.protobuf.WireFormat.JavaType;

/** An extension of the message type c: its descriptor b and, for message values, their default instance a. */
final class z {
    final ak a;
    final y b;
    final ak c;

    z(ak containingDefault, ak messageDefault, y descriptor) {
        this.c = containingDefault;
        this.a = messageDefault;
        this.b = descriptor;
    }

    /** A value as read, in the form it is stored: enum values by number. */
    Object a(Object value) {
        // Enums are stored as their Integer number, so a value numbered 3 is stored as 3; every
        // other value passes through unchanged.
        return this.b.b() == JavaType.ENUM ? Integer.valueOf(((Internal.EnumLite) value).getNumber()) : value;
    }
}
