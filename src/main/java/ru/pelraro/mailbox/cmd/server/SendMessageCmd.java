/*
 * Sends a message through the legacy cgi-bin/sentmsg endpoint and extracts the new message id from
 * the reply. The server answers with a JSON array whose third element is an object, and the
 * response handler reads that object to decide the outcome. A nonzero ShowSecurityImage becomes a
 * no-auth status, and a non-empty Error becomes a simple error carrying that text. Otherwise the
 * message id is parsed into a SendMessageResult. The command installs this handler as its custom
 * delegate.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.sendmessage.SendMailParameters;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageResult;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@RequestPath(segments = {"cgi-bin", "sentmsg"})
@LegacyRequestMarker
@TransportRoute(name = "LEGACY_MPOP", processor = ResponseHandlers.Default.class)
@LogConfig(logTag = "SendMessage", logLevel = Level.I)
public class SendMessageCmd extends BaseSendCommand {
	class SendMessageResponseHandler extends ServerCommandBase<SendMailParameters, SendMessageResult>.SendResponseDelegate {

		@Override
		protected CommandStatus<?> onResponseOk(NetworkResponse mServerResponse) {
			CommandStatus<?> result = null;
			try {
				JSONArray response = new JSONArray(mServerResponse.getBody());
				// Index 2 is the third element. A shorter array, or a non-object at that position,
				// throws JSONException, which becomes an ERROR status.
				JSONObject wrapper = response.getJSONObject(2);
				// The security-image check comes before the error check, so a reply that has both
				// reports no-auth.
				if(wrapper.has("ShowSecurityImage") && wrapper.getInt("ShowSecurityImage") != 0) {
 					result = new CommandStatus.NO_AUTH<>(getNoAuthInfo());
				} else if(wrapper.has("Error") && !TextUtils.isEmpty(wrapper.getString("Error"))) {
					result = new CommandStatus.SIMPLE_ERROR<String>(wrapper.getString("Error"));
				} else {
					result = new CommandStatus.OK<SendMessageResult>(parseSendResult(mServerResponse));
				}
			} catch (PostExecuteException e) {
				result = new CommandStatus.ERROR<PostExecuteException>(e);
			} catch (JSONException e) {
				result = new CommandStatus.ERROR<JSONException>(e);
			}
			return result;
		}
	}

	@Override
	protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
		return parseSendResult(response);
	}

	@Override
	protected NetworkDelegate getCustomDelegate() {
		return createDelegate();
	}

	public SendMessageCmd(Context context, SendMailParameters params) {
		super(context, params);
	}

	protected ServerCommandBase<SendMailParameters, SendMessageResult>.CustomDelegate createDelegate() {
		return new SendMessageResponseHandler();
	}

	protected SendMessageResult parseSendResult(NetworkResponse response) throws PostExecuteException {
		try {
			// A missing MessageId does not throw here; only a malformed array or third element
			// does.
			return new SendMessageResult(new JSONArray(response.getBody()).getJSONObject(2).optString("MessageId"));
		} catch (JSONException e) {
			throw new PostExecuteException(e);
		}
	}
}
