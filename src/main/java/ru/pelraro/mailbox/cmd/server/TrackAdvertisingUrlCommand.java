package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.serverapi.ServerCommandBaseParams;

/**
 * Calls an ad's tracking address as it is; a redirect is not followed here but reported as
 * REDIRECT with the next address.
 */
public class TrackAdvertisingUrlCommand extends NetworkCommand<TrackAdvertisingUrlCommand.Params, Object> {

    public TrackAdvertisingUrlCommand(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected String getUrl() {
        return getParams().url;
    }

    public static class Params extends ServerCommandBaseParams {
        private final String url;

        public Params(Object owner, String url) {
            this.url = url;
        }
    }
}
