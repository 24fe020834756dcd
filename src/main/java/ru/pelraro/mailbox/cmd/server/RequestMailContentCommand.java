/*
 * Fetches one message with a GET to api/v1/messages/content, with the id in the "message" query
 * parameter, and parses the JSON answer into MailMessageContent. Only "id" and each attachment's
 * "id" are required. Every other field uses an opt* default. Malformed JSON becomes a
 * PostExecuteException, so the delegate reports ERROR instead of OK.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import androidx.core.text.HtmlCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * Asks the server for a message of the account, to be shown: OK with its content.
 */
@RequestPath(segments = {"api", "v1", "messages", "content"})
public class RequestMailContentCommand extends ServerCommandBase<RequestMailContentCommand.Params, MailMessageContent> {

    public RequestMailContentCommand(Context context, MailboxContext mailboxContext, String messageId) {
        super(context, new Params(mailboxContext, messageId));
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            JSONObject json = new JSONObject(response.getBody());
            // the body's text too, which a draft and a forward's edited quote start from
            String body = json.optString("body");
            // The plain text is the HTML body rendered by HtmlCompat in compact mode, turned into
            // a string and trimmed, while the raw HTML is passed as the last argument. A missing
            // body gives "", so both are empty. A missing date gives 0, which is the epoch.
            MailMessageContent content = new MailMessageContent(json.getString("id"),
                    getParams().getMailboxContext().getProfile().getLogin(), json.optString("subject"),
                    json.optString("from"), json.optString("to"), json.optString("cc"), new Date(json.optLong("date")),
                    HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(), body);
            // The null default keeps these optional fields null when the answer lacks them, rather
            // than setting them to an empty string.
            content.setThreadId(json.optString("thread", null));
            content.setLanguage(json.optString("lang", null));
            content.setUserFeedbackCategory(json.optString("category", null));
            content.setRawCategoriesMeta(json.optString("categories_meta", null));
            // optInt gives 0 when "feedback_plate" is missing.
            content.setUserFeedbackPlate(json.optInt("feedback_plate"));
            JSONArray attachments = json.optJSONArray("attachments");
            // The null check in the loop condition leaves the attachment list empty when the array
            // is absent. An entry without "id" still fails the whole parse.
            for (int i = 0; attachments != null && i < attachments.length(); i++) {
                content.getAttachments().add(new Attach(attachments.getJSONObject(i).getString("id")));
            }
            JSONArray smartReplies = json.optJSONArray("smart_replies");
            // A missing "smart_replies" array leaves the list empty in the same way.
            for (int i = 0; smartReplies != null && i < smartReplies.length(); i++) {
                content.getSmartReplies().add(smartReplies.getString(i));
            }
            return content;
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }

    public static class Params extends ServerCommandEmailParams {
        /**
         * A GET parameter, so the id goes into the query string rather than a form body.
         */
        @Param(method = HttpMethod.GET, name = "message")
        private final String messageId;

        Params(MailboxContext mailboxContext, String messageId) {
            super(mailboxContext);
            this.messageId = messageId;
        }
    }
}
