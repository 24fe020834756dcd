package ru.pelraro.logic.navigation.restoreauth;

import android.content.Intent;

import java.io.Serializable;

/**
 * What a sign-in or registration screen had been given when its session was put aside; the
 * intent that brings the screen back carries it as "extra_return_params".
 */
public abstract class ReturnParams implements Serializable {

    public static final String EXTRA_RETURN_PARAMS = "extra_return_params";

    public static ReturnParams fromIntent(Intent intent) {
        return intent == null ? null : (ReturnParams) intent.getSerializableExtra(EXTRA_RETURN_PARAMS);
    }
}
