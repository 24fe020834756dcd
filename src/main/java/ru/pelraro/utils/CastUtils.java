/*
 * Checked casts.
 */
package ru.pelraro.utils;

public final class CastUtils {

    private CastUtils() {
    }

    /** Throws ClassCastException naming both classes when the object is not of the class. */
    public static <T> T cast(Object object, Class<T> clazz) {
        return clazz.cast(object);
    }

    /** The same check for a host that must implement an interface, e.g. a fragment's activity. */
    public static <T> T checkedCastTo(Object object, Class<T> clazz) {
        return clazz.cast(object);
    }
}
