/*
 * Declares a final class with no fields or methods of its own.
 */
package com.torroren.attrs;

public final class Placeholder {
}
