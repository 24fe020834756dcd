package ru.pelraro.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The address of a server: its scheme and host come from the preferences of the given name
 * ("scheme", "host"), which can point it elsewhere, e.g. at this machine, or else from string
 * resources. Subclasses add the query parameters of their requests.
 */
public abstract class PreferenceHostProvider {

    private final Context context;
    private final String preferenceName;
    private final int schemeRes;
    private final int hostRes;

    public PreferenceHostProvider(Context context, String preferenceName, int schemeRes, int hostRes) {
        this.context = context;
        this.preferenceName = preferenceName;
        this.schemeRes = schemeRes;
        this.hostRes = hostRes;
    }

    public PreferenceHostProvider(Context context, String preferenceName, int schemeRes, int hostRes, String path,
            HostProviderConfiguration configuration) {
        this(context, preferenceName, schemeRes, hostRes);
    }

    public Uri.Builder getUrlBuilder() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        Uri.Builder builder = new Uri.Builder()
                .scheme(preferences.getString("scheme", context.getString(schemeRes)))
                .encodedAuthority(preferences.getString("host", context.getString(hostRes)));
        getDefaultParams(builder);
        getPlatformParams(builder);
        return builder;
    }

    protected void getDefaultParams(Uri.Builder builder) {
    }

    protected void getPlatformParams(Uri.Builder builder) {
    }

    protected Context getContext() {
        return context;
    }
}
