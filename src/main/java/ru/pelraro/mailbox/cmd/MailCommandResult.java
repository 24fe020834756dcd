package ru.pelraro.mailbox.cmd;

import android.content.Context;
import android.provider.BaseColumns;

import java.sql.SQLException;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailMessageContent;

/**
 * Loads the stored content of a message that a composer starts from (a draft, or a message that
 * is forwarded); the result is null when the message is not stored.
 */
public class MailCommandResult extends CommandResult<String, MailMessageContent> {

    private final Context context;

    public MailCommandResult(Context context, String messageId) {
        super(messageId);
        this.context = context.getApplicationContext();
    }

    @Override
    protected MailMessageContent onExecute() {
        try {
            return MailContentProvider.getMailsContentDao(context).queryBuilder()
                    .where().eq(BaseColumns._ID, getParams()).queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    public boolean statusOK() {
        return getResult() != null;
    }
}
