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

    /**
     * A debug build skips what only a user's release build does (BuildTypeHelper: this build is a
     * release build).
     */
    public static boolean isDebugBuild() {
        return false;
    }
}
