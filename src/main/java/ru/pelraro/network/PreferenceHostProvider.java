package ru.pelraro.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

/**
 * The address of a server: the host (with its port) that the preference of the given name holds,
 * else the default host of the string resource; the scheme comes from its resource.
 */
public class PreferenceHostProvider {

    private final Context context;
    private final String preferenceName;
    private final int schemeRes;
    private final int hostRes;

    public PreferenceHostProvider(Context context, String preferenceName, int schemeRes, int hostRes) {
        this.context = context.getApplicationContext();
        this.preferenceName = preferenceName;
        this.schemeRes = schemeRes;
        this.hostRes = hostRes;
    }

    protected Context getContext() {
        return context;
    }

    public String getHost() {
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceName, null);
        return TextUtils.isEmpty(host) ? context.getString(hostRes) : host;
    }

    /**
     * The server's root address with the parameters that every request carries.
     */
    public Uri.Builder getUrlBuilder() {
        Uri.Builder builder = new Uri.Builder().scheme(context.getString(schemeRes)).encodedAuthority(getHost());
        getDefaultParams(builder);
        getPlatformParams(builder);
        return builder;
    }

    protected void getDefaultParams(Uri.Builder builder) {
    }

    protected void getPlatformParams(Uri.Builder builder) {
    }
}
