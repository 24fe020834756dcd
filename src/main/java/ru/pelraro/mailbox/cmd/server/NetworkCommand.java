package ru.pelraro.mailbox.cmd.server;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.network.PreferenceHostProvider;

/**
 * A request to the mail server. The address is the server that the "mail_host" preferences name
 * ("scheme", "host" with its port; else the mail_default_* strings),
 * then the segments of the class's RequestPath ("{name}" takes the value of the parameter of that
 * name); the fields of the parameters that carry a Param annotation go to the query, the form body
 * or the headers. The answer goes through the response processor of the class's TransportRoute
 * to the delegate, whose onResponseOk turns a good answer into OK with what onPostExecuteRequest
 * made of it. A request that can't reach the server is tried three times, then reported as
 * ERROR_RETRY_LIMIT_EXCEEDED.
 */
public abstract class NetworkCommand<P, R> extends CommandResult<P, CommandStatus<?>> {

    public static final String HOST_PREFERENCE = "mail_host";
    private static final int ATTEMPTS = 3;

    private final Context context;

    protected NetworkCommand(Context context, P params) {
        super(params);
        this.context = context.getApplicationContext();
    }

    protected Context getContext() {
        return context;
    }

    /**
     * The root address of the mail server that the host setting names.
     */
    public static Uri.Builder getServerUrlBuilder(Context context) {
        return new PreferenceHostProvider(context, HOST_PREFERENCE,
                park.outlook.sign.in.client.R.string.mail_default_scheme, park.outlook.sign.in.client.R.string.mail_default_host) { }.getUrlBuilder();
    }

    protected Uri.Builder getUrlBuilder() {
        Uri.Builder builder = getServerUrlBuilder(context);
        RequestPath path = getClass().getAnnotation(RequestPath.class);
        if (path != null) {
            for (String segment : path.segments()) {
                builder.appendPath(segment.startsWith("{") ? valueOf(segment.substring(1, segment.length() - 1)) : segment);
            }
        }
        return builder;
    }

    /**
     * The value of a "{name}" path segment: what the params' getter of that name returns.
     */
    private String valueOf(String name) {
        try {
            return String.valueOf(getParams().getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(getParams()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no parameter " + name, e);
        }
    }

    /**
     * The parameters as {method, name, value} from the Param fields of the params and its bases.
     */
    private List<Object[]> collectParams() {
        List<Object[]> result = new ArrayList<>();
        Object params = getParams();
        for (Class<?> type = params == null ? null : params.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Param param = field.getAnnotation(Param.class);
                if (param == null) {
                    continue;
                }
                try {
                    Object value;
                    if (param.useGetter()) {
                        Method getter = type.getDeclaredMethod(param.getterName());
                        getter.setAccessible(true);
                        value = getter.invoke(params);
                    } else {
                        field.setAccessible(true);
                        value = field.get(params);
                    }
                    if (value != null) {
                        result.add(new Object[]{param.method(), param.name(), String.valueOf(value)});
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    /**
     * Signs the request for the account; a command that needs no account leaves it as it is.
     */
    protected void setUpSession(URLConnection urlConnection) throws BadSessionException {
    }

    /**
     * Adds request headers of the command's own, such as a cache validator.
     */
    protected void prepareConnection(HttpURLConnection connection) {
    }

    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        return null;
    }

    protected NetworkDelegate getCustomDelegate() {
        return new NetworkDelegate();
    }

    protected ResponseProcessor getResponseProcessor(NetworkResponse response, TransportRoute.ProcessorType type, NetworkDelegate delegate) {
        return type.create(response, delegate);
    }

    @Override
    protected CommandStatus<?> onExecute() {
        IOException failure = null;
        for (int attempt = 0; attempt < ATTEMPTS && !isCancelled(); attempt++) {
            try {
                return request(new URL(getUrl()));
            } catch (BadSessionException e) {
                return new CommandStatus.BAD_SESSION<>(e.getMessage());
            } catch (IOException e) {
                failure = e;
            } catch (java.io.UncheckedIOException e) {
                failure = e.getCause();
            }
        }
        return new CommandStatus.ERROR_RETRY_LIMIT_EXCEEDED<>(failure);
    }

    protected String getUrl() {
        Uri.Builder builder = getUrlBuilder();
        for (Object[] param : collectParams()) {
            if (param[0] == HttpMethod.GET) {
                builder.appendQueryParameter((String) param[1], (String) param[2]);
            }
        }
        return builder.build().toString();
    }

    protected CommandStatus<?> request(URL url) throws IOException, BadSessionException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            StringBuilder form = new StringBuilder();
            for (Object[] param : collectParams()) {
                if (param[0] == HttpMethod.HEADER_ADD) {
                    connection.addRequestProperty((String) param[1], (String) param[2]);
                } else if (param[0] == HttpMethod.POST) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode((String) param[1], "UTF-8"))
                            .append('=').append(URLEncoder.encode((String) param[2], "UTF-8"));
                }
            }
            setUpSession(connection);
            prepareConnection(connection);
            if (form.length() > 0) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            NetworkResponse response = new NetworkResponse(connection);
            TransportRoute route = getClass().getAnnotation(TransportRoute.class);
            TransportRoute.ProcessorType type = new TransportRoute.ProcessorType(route == null ? ResponseHandlers.Default.class : route.processor());
            return getResponseProcessor(response, type, getCustomDelegate()).process();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Turns the server's answer into the command's status.
     */
    public class NetworkDelegate {

        protected CommandStatus<?> onResponseOk(NetworkResponse response) {
            try {
                return new CommandStatus.OK<>(onPostExecuteRequest(response));
            } catch (PostExecuteException e) {
                return new CommandStatus.ERROR<>(e);
            }
        }

        /**
         * 304 is NOT_MODIFIED, 301/302/303/307 REDIRECT to the Location, 401 NO_AUTH, 403
         * BAD_SESSION; any other code is ERROR with the code.
         */
        protected CommandStatus<?> onError(NetworkResponse response) {
            switch (response.getStatusCode()) {
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    return new CommandStatus.NOT_MODIFIED<>(null);
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case 307:
                    return new CommandStatus.REDIRECT<>(response.getHeader("Location"));
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    return new CommandStatus.NO_AUTH<>(response.getBody());
                case HttpURLConnection.HTTP_FORBIDDEN:
                    return new CommandStatus.BAD_SESSION<>(response.getBody());
                default:
                    return new CommandStatus.ERROR<>(response.getStatusCode());
            }
        }
    }

    /**
     * The server's answer; readResponse reads its code and body.
     */
    public static class NetworkResponse {

        private final HttpURLConnection connection;
        private int statusCode = -1;
        private String body;
        private byte[] bytes;

        public NetworkResponse(HttpURLConnection connection) {
            this.connection = connection;
        }

        public void readResponse() {
            if (statusCode >= 0) {
                return;
            }
            try {
                statusCode = connection.getResponseCode();
                InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = stream.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                bytes = out.toByteArray();
                body = new String(bytes, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }

        public int getStatusCode() {
            readResponse();
            return statusCode;
        }

        public String getBody() {
            readResponse();
            return body;
        }

        public byte[] getBytes() {
            readResponse();
            return bytes;
        }

        public String getHeader(String name) {
            return connection.getHeaderField(name);
        }
    }
}
