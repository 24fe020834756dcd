/*
 * The mail server's address (a setting), and the OkHttp interceptors of the SDK's clients.
 */
package ru.pelraro.authorizationsdk.network

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.data.api.AuthUrlResponse
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.platform.PlatformParams
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.Logger

/**
 * The mail server's base URL: the "host" entry of the "auth_sdk" preferences, else the
 * auth_sdk_host string.
 */
class BaseAuthHostProvider(private val context: Context, private val logger: Logger) {
    val host: String
        get() = (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, null)
            ?: context.getString(R.string.auth_sdk_host)).let { if (it.endsWith("/")) it else "$it/" }
            .also { logger.d("Mail server at $it") }

    companion object {
        const val PREFS = "auth_sdk"
        const val KEY_HOST = "host"
    }
}

class AuthUrlResponseMapper {
    fun map(response: AuthUrlResponse): String = response.url
}

/** Logs each request's method and URL with its answer's code. */
class LogInterceptor(private val logger: InternalLogger) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        logger.d("${request.method} ${request.url} -> ${response.code}")
        return response
    }
}

/** Sends a request once more when the first attempt got no answer. */
internal class RetryInterceptor(
    private val logger: InternalLogger,
    private val analytics: AuthActivityAnalytics,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(chain.request())
    } catch (e: IOException) {
        logger.w("Retrying ${chain.request().url}", e)
        analytics.sendError("Network_retry")
        chain.proceed(chain.request())
    }
}

/** Adds the client key, the user agent and the device's platform parameters to every request. */
class PlatformParamsInterceptor(
    private val platformParams: PlatformParams,
    private val clientKey: String,
    private val userAgent: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder().addQueryParameter("client", clientKey)
        platformParams.params().forEach { (key, value) -> url.addQueryParameter(key, value) }
        return chain.proceed(chain.request().newBuilder().url(url.build()).header("User-Agent", userAgent).build())
    }
}
