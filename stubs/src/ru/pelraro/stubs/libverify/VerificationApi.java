/*
 * Stand-in for the libverify phone verification SDK (not fetched): it asks the verification
 * server, here the mail server stand-in (system property libverify.server, set by its pointAppAt),
 * to send the phone a code (api/v1/phone/verify), and trades the code that the user enters for the
 * verified phone's token (api/v1/phone/confirm). Without the server nothing is verified. Answers
 * reach the listener on the main thread.
 */
package ru.pelraro.stubs.libverify;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class VerificationApi {

    /** The phone's token (null when not verified) or why not (null when verified). */
    public interface Listener {
        void onResult(String token, String error);
    }

    private VerificationApi() {
    }

    /** Sends the phone a code; the listener gets an error only. */
    public static void requestCode(String phone, Listener listener) {
        post("api/v1/phone/verify", "phone=" + encode(phone), listener);
    }

    /** Trades the code that the phone got for its token. */
    public static void confirm(String phone, String code, Listener listener) {
        post("api/v1/phone/confirm", "phone=" + encode(phone) + "&code=" + encode(code), listener);
    }

    private static void post(String path, String form, Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String token = null;
            String error;
            try {
                String server = System.getProperty("libverify.server");
                if (server == null) {
                    throw new IllegalStateException("no verification server");
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                JSONObject answer = new JSONObject(body.toString("UTF-8"));
                token = answer.optString("token", null);
                error = answer.optString("error", null);
            } catch (Exception e) {
                error = e.toString();
            }
            String result = token;
            String failure = error;
            main.post(() -> listener.onResult(result, failure));
        }, "libverify").start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
