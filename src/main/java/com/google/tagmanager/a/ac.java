package com.google.tagmanager.a;

/** A value of an enum field. */
public interface ac {

    /** The number it is written as. */
    int a();
}
