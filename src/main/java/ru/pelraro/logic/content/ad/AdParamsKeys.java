package ru.pelraro.logic.content.ad;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * The account user data that ads are targeted by.
 */
public enum AdParamsKeys {
    AGE(MailboxProfile.ACCOUNT_BIRTHDATE),
    GENDER(MailboxProfile.ACCOUNT_GENDER);

    private final String userData;

    AdParamsKeys(String userData) {
        this.userData = userData;
    }

    public String userData() {
        return userData;
    }
}
