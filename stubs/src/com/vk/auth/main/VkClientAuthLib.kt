/*
 * Stand-in for the VK sign-in SDK's client library (not fetched). No VK session exists here, so
 * no user is signed in with VK.
 */
package com.vk.auth.main

object VkClientAuthLib {
    fun isLoggedIn(): Boolean = false
}
