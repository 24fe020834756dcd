package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import java.net.HttpURLConnection;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.content.ConfigurationContent;

/**
 * A configuration request: it asks only for a configuration newer than the one whose validator
 * the cache keeps, and keeps the validator of each new one it gets.
 */
public abstract class ConfigNetworkCommand extends NetworkCommand<RbParams, ConfigurationContent> {

    private final ResponseCacheStorage cacheStorage;

    protected ConfigNetworkCommand(Context context, RbParams params, ResponseCacheStorage cacheStorage) {
        super(context, params);
        this.cacheStorage = cacheStorage;
    }

    @Override
    protected void prepareConnection(HttpURLConnection connection) {
        String eTag = cacheStorage.getETag();
        if (eTag != null) {
            connection.setRequestProperty("If-None-Match", eTag);
        }
    }

    @Override
    protected NetworkDelegate getCustomDelegate() {
        return new NetworkDelegate() {
            @Override
            protected CommandStatus<?> onResponseOk(NetworkResponse response) {
                CommandStatus<?> status = super.onResponseOk(response);
                if (status instanceof CommandStatus.OK && response.getHeader("ETag") != null) {
                    cacheStorage.putETag(response.getHeader("ETag"));
                }
                return status;
            }
        };
    }
}
