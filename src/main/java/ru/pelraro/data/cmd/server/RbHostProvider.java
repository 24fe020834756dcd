/*
 * Supplies the scheme and host for RB requests from string resources, passing them as defaults to
 * the preference-backed base provider, and shapes the query parameters added to each request URI.
 * Default params are suppressed, while platform params gain the current and first distributor
 * names.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.mailapp.R;
import ru.pelraro.network.HostProviderConfiguration;
import ru.pelraro.network.PreferenceHostProvider;
import ru.pelraro.util.analytics.Distributors;

public class RbHostProvider extends PreferenceHostProvider {

    public RbHostProvider(Context context, String defaultPreferenceName) {
        super(context, defaultPreferenceName, R.string.rb_default_scheme, R.string.rb_default_host);
    }

    public RbHostProvider(Context context, String defaultPreferenceName, HostProviderConfiguration configuration) {
        super(context, defaultPreferenceName, R.string.rb_default_scheme, R.string.rb_default_host, null, configuration);
    }

    @Override
    protected void getDefaultParams(Uri.Builder builder) {
        // intentionally adds no default params
    }

    @Override
    protected void getPlatformParams(Uri.Builder builder) {
        super.getPlatformParams(builder);
        // Appended after the base platform params; current is fixed to google, and first comes
        // from the first recorded distributor.
        builder.appendQueryParameter("current", "google")
                .appendQueryParameter("first", Distributors.from(getContext()).getFirstDistributorName());
    }
}
