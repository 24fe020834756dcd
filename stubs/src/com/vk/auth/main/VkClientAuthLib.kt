/*
 * Stand-in for the VK sign-in SDK's client library (not fetched). It keeps the profile of the VK
 * session that a VK sign-in ends with (onSignedIn); no VK sign-in exists here, so no user is signed
 * in with VK and there is no profile.
 */
package com.vk.auth.main

object VkClientAuthLib {

    @Volatile
    private var profileInfo: VkProfileInfo? = null

    fun isLoggedIn(): Boolean = profileInfo != null

    /** The signed-in VK user's profile, null without a VK session. */
    fun getProfileInfo(): VkProfileInfo? = profileInfo

    /** The end of a VK sign-in: its user's profile (null: signed out). */
    fun onSignedIn(profile: VkProfileInfo?) {
        profileInfo = profile
    }
}

/** The VK user's phone and the URL of the user's 200-pixel photo. */
class VkProfileInfo(val phone: String?, val photo200: String?)
