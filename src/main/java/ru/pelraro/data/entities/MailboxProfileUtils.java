/*
 * Static forwarders to MailboxProfile's checks of whether a profile is valid and whether an
 * account was deleted, both made against the given AccountManagerWrapper.
 */
package ru.pelraro.data.entities;

import ru.pelraro.auth.AccountManagerWrapper;

public class MailboxProfileUtils {

    public static boolean isValid(MailboxProfile profile, AccountManagerWrapper accountManager) {
        return profile.isValid(accountManager);
    }

    public static boolean isAccountDeleted(AccountManagerWrapper accountManager, String account) {
        return MailboxProfile.isAccountDeleted(accountManager, account);
    }
}
