package ru.pelraro.util;

/**
 * What this build of the app offers: the mail build, with aliases, not the VK one.
 */
public class BuildVariantHelper {

    public static boolean supportsAliases() {
        return true;
    }

    public static boolean isVK() {
        return false;
    }
}
