package com.google.tagmanager.a;

/** Finds the values of one enum type by number. */
interface ad {

    /** The value with this number, or null when the type has none. */
    ac a(int number);
}
