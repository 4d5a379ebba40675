/*
 * Base class for builders of messages that carry extensions. It holds the extension values in a p
 * set until the message is built, and buildExtensions then freezes that set, so later adds through
 * the builder throw.
 */
package com.google.tagmanager.a;

/** Builder of an extendable message; collects its extensions in a. */
public abstract class v<MessageType extends w<MessageType>, BuilderType extends v<MessageType, BuilderType>>
        implements al {
    final p<y> a = p.a();

    /** The extensions for the message being built, immutable from now on. */
    static p<y> buildExtensions(v<?, ?> builder) {
        builder.a.c();
        return builder.a;
    }
}
