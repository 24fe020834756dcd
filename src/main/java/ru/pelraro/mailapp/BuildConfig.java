package ru.pelraro.mailapp;

/**
 * The build's settings.
 */
public final class BuildConfig {

    /**
     * On in builds that have the debug menu; this build has none.
     */
    public static final boolean debugMenuEnabled = false;

    private BuildConfig() {
    }
}
