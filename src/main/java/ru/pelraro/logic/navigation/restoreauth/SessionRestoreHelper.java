package ru.pelraro.logic.navigation.restoreauth;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Keeps the ReturnParams of the screen that the user left (in the "session_restore"
 * preferences), for the intent that brings it back.
 */
public class SessionRestoreHelper {

    private final Context context;

    public SessionRestoreHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void saveParams(ReturnParams params) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(params);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        context.getSharedPreferences("session_restore", Context.MODE_PRIVATE).edit()
                .putString(ReturnParams.EXTRA_RETURN_PARAMS, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                .apply();
    }
}
