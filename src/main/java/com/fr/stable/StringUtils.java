/*
 * Treats a string as blank when it is null, empty, or made only of characters that trim removes.
 */
package com.fr.stable;

public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
