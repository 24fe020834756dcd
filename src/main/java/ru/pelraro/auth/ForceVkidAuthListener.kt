package ru.pelraro.auth

/** A sign-in screen that goes on with VK ID sign-in when asked to. */
interface ForceVkidAuthListener {
    fun onForceVkidAuth()
}
