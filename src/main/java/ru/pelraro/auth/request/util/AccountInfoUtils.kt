package ru.pelraro.auth.request.util

import android.content.Context
import org.json.JSONObject
import ru.pelraro.auth.AuthUtil

/**
 * What the registration requests tell the server of the device that asks for an address: its id,
 * the app's version and the address.
 */
fun getAccountInfo(context: Context, email: String?): String =
    JSONObject()
        .put("device_id", AuthUtil.getDeviceId(context))
        .put("app_version", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        .put("email", email)
        .toString()
