package ru.pelraro.mailbox.cmd.server;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import ru.pelraro.data.cmd.server.RbHostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.serverapi.ServerCommandBaseParams;

/**
 * Asks the ad server, the RB host that the "rb_host" preferences name (RbHostProvider), for the
 * banners of some ad places: OK with its answer, the JSON that the ad code reads.
 */
public class RequestBannersCommand extends NetworkCommand<RequestBannersCommand.Params, String> {

    public static final String HOST_PREFERENCE = "rb_host";

    public RequestBannersCommand(Context context, List<?> places) {
        super(context, new Params(TextUtils.join(",", places)));
    }

    @Override
    protected Uri.Builder getUrlBuilder() {
        return new RbHostProvider(getContext(), HOST_PREFERENCE).getUrlBuilder().appendEncodedPath("api/v1/banners");
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) {
        return response.getBody();
    }

    public static class Params extends ServerCommandBaseParams {
        @Param(method = HttpMethod.GET, name = "places")
        private final String places;

        Params(String places) {
            this.places = places;
        }
    }
}
