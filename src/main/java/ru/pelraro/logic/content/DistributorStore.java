/*
 * Remembers which distributor the app came from, caching it in a field and persisting it in the
 * default SharedPreferences under "first_app_distributor". loadDistributor asks CommonDataManager
 * for system properties, and GetSystemPropCallback's listener passes the reported name to
 * setDistributor, which updates both the field and the preferences. getDistributorName prefers the
 * field and falls back to the stored value.
 */
package ru.pelraro.logic.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.util.analytics.Distributors;

public class DistributorStore {

    private final Context context;
    private String distributor;
    private SharedPreferences preferences;

    public DistributorStore(Context context) {
        this.context = context;
    }

    private static class GetSystemPropCallback extends SimpleCallback<DataManager.GetSystemPropertiesListener> {

        private final DistributorStore store;

        public GetSystemPropCallback(DistributorStore store) {
            this.store = store;
        }

        @Override
        protected DataManager.GetSystemPropertiesListener createListener() {
            return new DataManager.GetSystemPropertiesListener() {

                @Override
                public void onSuccess(String distributor) {
                    store.setDistributor(distributor);
                }
            };
        }
    }

    private static String readDistributor(SharedPreferences preferences) {
        // Falls back to "google" when the key was never written.
        return preferences.getString("first_app_distributor", "google");
    }

    /**
     * Created lazily on first use and then reused.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    @NonNull
    public static Distributors.Distributor getDistributorFromPrefsDirectly(Context context) {
        String distribName = readDistributor(PreferenceManager.getDefaultSharedPreferences(context));
        return Distributors.Distributor.fromName(distribName);
    }

    public String getDistributorName() {
        // An empty string counts as unset: after setDistributor(""), this returns the value stored
        // in preferences, not "".
        return TextUtils.isEmpty(distributor) ? readDistributor(getPreferences()) : distributor;
    }

    public void loadDistributor() {
        CommonDataManager.from(context).loadSystemProperties(new GetSystemPropCallback(this));
    }

    public void setDistributor(String distributor) {
        // Rejects null, but an empty string passes.
        if (distributor == null) {
            throw new IllegalArgumentException("distributor is null");
        }
        this.distributor = distributor;
        // apply() writes to disk asynchronously.
        getPreferences().edit().putString("first_app_distributor", this.distributor).apply();
    }
}
