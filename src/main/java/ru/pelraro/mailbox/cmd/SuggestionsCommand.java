package ru.pelraro.mailbox.cmd;

import android.content.Context;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.fragments.mailbox.PeopleSuggestion;
import ru.pelraro.util.address.AddressParser;
import ru.pelraro.util.address.ParsedAddress;

/**
 * The people that the account has mail from, once each, for the search suggestions; the result
 * is null when the mail can't be read.
 */
public class SuggestionsCommand extends CommandResult<String, List<PeopleSuggestion>> {

    private final Context context;

    public SuggestionsCommand(Context context, String login) {
        super(login);
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<PeopleSuggestion> onExecute() {
        Map<String, PeopleSuggestion> people = new LinkedHashMap<>();
        try {
            for (MailMessage message : MailContentProvider.getMailsDao(context).queryForEq(MailMessage.COL_NAME_ACCOUNT, getParams())) {
                for (ParsedAddress address : AddressParser.parse(message.getFrom())) {
                    // A sender without a name has none here (the parser gives the address for it).
                    people.put(address.getEmail(), new PeopleSuggestion(address.getName().equals(address.getEmail()) ? "" : address.getName(), address.getEmail()));
                }
            }
        } catch (SQLException e) {
            return null;
        }
        return new ArrayList<>(people.values());
    }

    public boolean statusOK() {
        return getResult() != null;
    }

    public List<PeopleSuggestion> getSuggestions() {
        return getResult();
    }
}
