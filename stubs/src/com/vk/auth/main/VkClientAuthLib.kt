/*
 * Stand-in for the VK sign-in SDK's client library (not fetched). It keeps the profile of the VK
 * session that a VK sign-in ends with (onSignedIn) and tells the app's auth callbacks of it. The
 * sign-in (findUser, run by the fast-login sheet) asks the VK ID server, here the mail server
 * stand-in (system property vkid.server, set by its pointAppAt), for the VK user that it stores for
 * this device; with none stored, or no server, no one is signed in.
 */
package com.vk.auth.main

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

object VkClientAuthLib {

    @Volatile
    private var profileInfo: VkProfileInfo? = null
    private val callbacks = CopyOnWriteArrayList<VkClientAuthCallback>()

    fun isLoggedIn(): Boolean = profileInfo != null

    /** The signed-in VK user's profile, null without a VK session. */
    fun getProfileInfo(): VkProfileInfo? = profileInfo

    /** The end of a VK sign-in: its user's profile (null: signed out). */
    fun onSignedIn(profile: VkProfileInfo?) {
        profileInfo = profile
        if (profile != null) callbacks.forEach { it.onAuth(profile) }
    }

    fun addAuthCallback(callback: VkClientAuthCallback) {
        callbacks += callback
    }

    fun removeAuthCallback(callback: VkClientAuthCallback) {
        callbacks -= callback
    }

    /** The VK user of this device that the VK ID server knows, or null; given on the main thread. */
    fun findUser(onResult: (VkProfileInfo?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        Thread({
            val profile = try {
                val connection = URL(System.getProperty("vkid.server") + "/api/v1/vk/user").openConnection() as HttpURLConnection
                if (connection.responseCode != 200) null else JSONObject(connection.inputStream.readBytes().decodeToString()).run {
                    VkProfileInfo(optString("phone", null), optString("photo_200", null), optString("first_name"),
                        optString("last_name"), optString("email", null), getString("access_token"))
                }
            } catch (e: Exception) {
                null
            }
            main.post { onResult(profile) }
        }, "vkid").start()
    }
}

/** Told of each VK sign-in. */
fun interface VkClientAuthCallback {
    fun onAuth(profile: VkProfileInfo)
}

/**
 * The VK user's phone, the URL of the user's 200-pixel photo, name, the mailbox bound to the VK ID
 * (null: none) and the session's access token.
 */
class VkProfileInfo @JvmOverloads constructor(
    val phone: String?,
    val photo200: String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val accessToken: String? = null,
)
