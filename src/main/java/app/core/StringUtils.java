/*
 * Wraps a string in a new mutable StringBuilder for the caller to append to.
 */
package app.core;

public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }
}
