package ru.pelraro.logic.betastate;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the user has joined the beta on this device; kept in the preference "beta_state".
 */
public class BetaStateKeeper {

    public boolean isBetaLocally(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("beta_state", false);
    }
}
