/*
 * Argument guards that throw IllegalArgumentException with the caller's message; the string check
 * also rejects empty, but not blank, strings.
 */
package tenx.common.utils;

public class Snippets {

    public static void ThrowIfNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void ThrowIfNullOrEmptyString(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
