package com.google.tagmanager.a;

import java.util.Iterator;

/** An iterator over the bytes of a g that hands out plain bytes. */
public interface h extends Iterator<Byte> {

    /** The next byte. */
    byte a();
}
