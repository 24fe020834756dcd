package ru.pelraro.registration.ui;

import park.outlook.sign.in.client.R;

/**
 * A field error that the server gives a registration, with the text shown for it.
 */
public enum ErrorValue {
    EMAIL_EXISTS("email_exists", R.string.reg_err_email_already_exists),
    INVALID_EMAIL("invalid_email", R.string.login_error_invalid_email),
    EMPTY_FIRST_NAME("empty_first_name", R.string.reg_err_empty_first_name),
    EMPTY_LAST_NAME("empty_last_name", R.string.reg_err_empty_last_name),
    INVALID_PHONE("invalid_phone", R.string.reg_err_phone_not_verified);

    private final String code;
    private final int messageRes;

    ErrorValue(String code, int messageRes) {
        this.code = code;
        this.messageRes = messageRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    /** The error of the server's code; null for a code that the app does not know. */
    public static ErrorValue fromCode(String code) {
        for (ErrorValue value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
