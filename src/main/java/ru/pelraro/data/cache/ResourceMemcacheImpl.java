package ru.pelraro.data.cache;

/**
 * Texts that the server gives in place of the app's own string resources.
 */
public class ResourceMemcacheImpl {

    /**
     * The key under which the server gives the text of a string resource: its resource name.
     */
    public static String convertStringResId(String resourceName) {
        return resourceName;
    }
}
