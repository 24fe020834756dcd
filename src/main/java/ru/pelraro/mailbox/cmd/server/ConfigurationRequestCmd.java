/*
 * Fetches configuration from the mobile/{slot} request path on the network pool and turns the JSON
 * body into a ConfigurationContent, caching responses in a storage named config_content. The
 * response processor reads the response, then hands a 200 status to the delegate's success path
 * and any other status to its error path. Post-execution parses the body with
 * ConfigurationJsonParser and wraps any JSON failure in PostExecuteException. The request goes out
 * unsigned because session setup does nothing.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;
import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutionPool;
import ru.pelraro.mailbox.cmd.server.parser.ConfigurationJsonParser;
import ru.pelraro.mailbox.content.ConfigurationContent;

@ExecutionPool(pool = "NETWORK")
@RequestPath(segments = {"mobile", "{slot}"})
public class ConfigurationRequestCmd extends ConfigNetworkCommand {

	private static class ConfigurationResponseProcessor extends ResponseProcessor {

		ConfigurationResponseProcessor(NetworkResponse mResponse, NetworkCommand<RbParams, ConfigurationContent>.NetworkDelegate mDelegate) {
			super(mResponse, mDelegate);
		}

		@Override
		public CommandStatus<?> process() {
			CommandStatus<?> status = null;
			// Reads the response before the status switch, so both branches hand the delegate a
			// response that has already been read.
			getResponse().readResponse();
			switch (getResponse().getStatusCode()) {
			case HttpURLConnection.HTTP_OK: {
				status = getDelegate().onResponseOk(getResponse());
				break;
			}
			// Any status other than 200 goes to the error path, including other 2xx codes and
			// redirects.
			default:
				status = getDelegate().onError(getResponse());
				break;
			}
			return status;
		}
	}

	@NonNull
	@Override
	protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
		return parseConfiguration(response);
	}

	public ConfigurationRequestCmd(Context context, RbParams params) {
		// The cache storage gets the application context rather than the caller's context.
		super(context, params, new ResponseCacheStorage(context.getApplicationContext(), "config_content"));
	}
	
    @NonNull
	protected  ru.pelraro.mailbox.content.ConfigurationContent parseConfiguration(NetworkResponse response) throws PostExecuteException {
        ru.pelraro.mailbox.content.ConfigurationContent configuration;
        try {
            JSONObject jsonObject = new JSONObject(response.getBody());
            ConfigurationJsonParser parser = new ConfigurationJsonParser();
            configuration = parser.parse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body ends the step with a PostExecuteException instead of returning a
            // partial configuration.
            throw new PostExecuteException(e);
        }
        return configuration;
    }

	@Override
	protected void setUpSession(URLConnection urlConnection) throws BadSessionException {
		//Configuration request does not need to be signed.
	}

	@Override
	protected ResponseProcessor getResponseProcessor(NetworkResponse response, TransportRoute.ProcessorType type, NetworkDelegate mDelegate) {
		return new ConfigurationResponseProcessor(response, mDelegate);
	}
	
}
