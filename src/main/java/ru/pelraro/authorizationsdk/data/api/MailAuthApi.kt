/*
 * The mail server's sign-in endpoints (Retrofit), and the JSON they answer with.
 *   POST api/v1/auth/token          login, password | provider tokens, captcha  -> AuthResponse
 *   POST api/v1/auth/external       provider, login, first_step, second_step     -> AuthResponse
 *   GET  api/v1/auth/url            provider, login, redirect_uri                -> AuthUrlResponse
 *   POST api/v1/auth/custom_server  email, password, protocol, hosts, ports, ssl -> AuthResponse
 *   GET  api/v1/captcha             a captcha picture; api/v1/avatar?email=      an avatar picture
 *   POST api/v1/oauth/{provider}/token  grant_type, code, client_id, ...          -> TokenResponse
 */
package ru.pelraro.authorizationsdk.data.api

import com.squareup.moshi.Json
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * status: "ok" (auth_code and the accounts set), "need_captcha" (captcha: the captcha page URL),
 * "need_second_step" (login, token, type) or "error" (error, and fields naming the wrong inputs).
 */
data class AuthResponse(
    val status: String,
    @Json(name = "auth_code") val authCode: String? = null,
    @Json(name = "prime_account") val primeAccount: String? = null,
    @Json(name = "secondary_account") val secondaryAccount: String? = null,
    val captcha: String? = null,
    val login: String? = null,
    val token: String? = null,
    val type: String? = null,
    val error: String? = null,
    val fields: List<String>? = null,
)

data class AuthUrlResponse(val url: String)

data class TokenResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String? = null,
)

interface CommonAuthMailApi {
    @FormUrlEncoded
    @POST("api/v1/auth/token")
    suspend fun token(@FieldMap fields: Map<String, String>): AuthResponse
}

interface BaseMailApi {
    @FormUrlEncoded
    @POST("api/v1/auth/external")
    suspend fun external(@FieldMap fields: Map<String, String>): AuthResponse

    @GET("api/v1/auth/url")
    suspend fun authUrl(
        @Query("provider") provider: String,
        @Query("login") login: String,
        @Query("redirect_uri") redirectUri: String,
    ): AuthUrlResponse
}

interface ImapCustomServerMailApi {
    @FormUrlEncoded
    @POST("api/v1/auth/custom_server")
    suspend fun signIn(@FieldMap fields: Map<String, String>): AuthResponse
}

interface PikachuCaptchaApi {
    @GET("api/v1/captcha")
    suspend fun captcha(): ResponseBody
}

interface ImageLoadApi {
    @GET("api/v1/avatar")
    suspend fun avatar(@Query("email") email: String, @Header("User-Agent") userAgent: String): ResponseBody
}

/** The OAuth provider's token endpoint (Yahoo, Yandex). */
interface OauthTokenApi {
    @FormUrlEncoded
    @POST("api/v1/oauth/{provider}/token")
    suspend fun token(@Path("provider") provider: String, @FieldMap fields: Map<String, String>): TokenResponse
}
