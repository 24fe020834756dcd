package ru.pelraro.logic.content;

import java.util.function.Predicate;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * The app's features, each with what an account needs for it.
 */
public class MailFeature extends BaseMailFeature {

    /**
     * The user profile that the mail server keeps: accounts that it serves over HTTP.
     */
    public static final MailFeature USER_DATA = new MailFeature(context -> context.getProfile() != null
            && context.getProfile().getTransportType() == MailboxProfile.TransportType.HTTP);

    private final Predicate<MailboxContext> requirement;

    protected MailFeature(Predicate<MailboxContext> requirement) {
        this.requirement = requirement;
    }

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Object... args) {
        return requirement.test(mailboxContext);
    }
}
