package ru.pelraro.logic.cmd.sync.xmailmigration

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.pelraro.mailbox.cmd.server.NetworkCommand

/**
 * The mail server's migration API: whether an address has a mailbox to migrate.
 */
interface MigrantApi {

    @FormUrlEncoded
    @POST("api/v1/migrant")
    suspend fun requestMigrant(@Field("email") email: String): MigrantDto

    companion object {
        /**
         * The API on the server that the app's mail host setting names.
         */
        fun create(context: Context): MigrantApi = Retrofit.Builder()
            .baseUrl(NetworkCommand.getServerUrlBuilder(context).path("/").build().toString())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(MigrantApi::class.java)
    }
}
