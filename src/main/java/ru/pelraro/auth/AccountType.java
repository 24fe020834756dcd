package ru.pelraro.auth;

/**
 * The kind of mail account, as stored in the account's "account_key_user_type" user data.
 */
public enum AccountType {
    REGULAR,
    SOCIAL,
    EXTERNAL,
    BIZ,
    PDD;

    /**
     * The type whose name equals the stored value, ignoring case; null when none does.
     */
    public static AccountType from(String value) {
        return from(value, null);
    }

    public static AccountType from(String value, AccountType defaultType) {
        for (AccountType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return defaultType;
    }
}
