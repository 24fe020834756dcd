package ru.pelraro.mailbox.cmd.server;

import java.net.HttpURLConnection;

import ru.pelraro.mailbox.cmd.CommandStatus;

/**
 * The response processors of the transport routes.
 */
public final class ResponseHandlers {

    private ResponseHandlers() {
    }

    /**
     * 200 is the delegate's good answer; every other code goes to its onError.
     */
    public static class Default extends ResponseProcessor {

        public Default(NetworkCommand.NetworkResponse response, NetworkCommand.NetworkDelegate delegate) {
            super(response, delegate);
        }

        @Override
        public CommandStatus<?> process() {
            getResponse().readResponse();
            if (getResponse().getStatusCode() == HttpURLConnection.HTTP_OK) {
                return getDelegate().onResponseOk(getResponse());
            }
            return getDelegate().onError(getResponse());
        }
    }
}
