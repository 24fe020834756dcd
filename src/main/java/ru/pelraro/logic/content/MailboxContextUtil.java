package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailboxProfile;

public final class MailboxContextUtil {

    private MailboxContextUtil() {
    }

    /**
     * The login of the context's account, or null when it has none.
     */
    public static String getLogin(MailboxContext context) {
        MailboxProfile profile = context.getProfile();
        return profile == null ? null : profile.getLogin();
    }
}
