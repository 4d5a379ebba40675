package com.google.tagmanager.a;

/** The Java type a field's values are held as. */
enum bj {
    INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE
}
