/*
 * Treats null and the empty string alike as empty.
 */
package ru.pelraro.utils.streams;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
