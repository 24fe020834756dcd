/*
 * Stand-in for the myTarget ad SDK (not the real SDK): the part that asks the ad server for a
 * slot's banner. The server is the one that the system property "mytarget.server" names (for
 * example http://127.0.0.1:8080); the banner is the JSON object that it answers for
 * GET /mytarget/<slot>, with the bid as the query parameter "bid" when there is one. Without a
 * server, or on any other answer, there is no ad. A tap on a banner fetches its click tracker and
 * opens its url.
 */
package com.my.target.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class AdServer {

    public interface Parser<T> {
        T parse(JSONObject banner) throws Exception;
    }

    public interface Callback<T> {
        void onLoad(T banner);

        void onNoAd(String reason);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private AdServer() {
    }

    /**
     * Fetches and parses the banner on a background thread and answers on the main thread.
     */
    public static <T> void load(int slotId, String bid, Parser<T> parser, Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String server = System.getProperty("mytarget.server");
            try {
                if (server == null || server.isEmpty()) {
                    throw new IOException("no ad server");
                }
                Uri.Builder uri = Uri.parse(server).buildUpon().appendPath("mytarget").appendPath(String.valueOf(slotId));
                if (bid != null) {
                    uri.appendQueryParameter("bid", bid);
                }
                T banner = parser.parse(new JSONObject(new String(get(uri.build().toString()), "UTF-8")));
                main.post(() -> callback.onLoad(banner));
            } catch (Exception e) {
                main.post(() -> callback.onNoAd(String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * Fetches the tracker on a background thread and opens the url as the system would.
     */
    public static void click(Context context, String url, String tracker) {
        if (tracker != null) {
            EXECUTOR.execute(() -> {
                try {
                    get(tracker);
                } catch (IOException ignored) {
                    // a tracker that fails is not fetched again
                }
            });
        }
        if (url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
