package ru.pelraro.mailbox.cmd.server;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the validator (ETag) of the last answer that a request got under its key, so that the
 * next request asks only for something newer.
 */
public class ResponseCacheStorage {

    private final SharedPreferences preferences;
    private final String key;

    public ResponseCacheStorage(Context context, String key) {
        this.preferences = context.getSharedPreferences("response_cache", Context.MODE_PRIVATE);
        this.key = key;
    }

    public String getETag() {
        return preferences.getString(key, null);
    }

    public void putETag(String eTag) {
        preferences.edit().putString(key, eTag).apply();
    }
}
