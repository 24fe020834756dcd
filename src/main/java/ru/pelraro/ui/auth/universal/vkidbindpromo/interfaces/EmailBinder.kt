package ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces

/**
 * Takes what happens on the VK ID bind promo: its two ways to bind, and its view coming, going
 * and being closed.
 */
interface EmailBinder {

    /** Bind after signing in with VK ID. */
    fun onBindClicked()

    /** Bind with the VK ID known on this device, without signing in. */
    fun onNoClicked()

    fun onPromoViewCreated(promoView: VKIDBindPromo)

    fun onPromoClosed(byUser: Boolean)

    fun onPromoDestroyed()
}
