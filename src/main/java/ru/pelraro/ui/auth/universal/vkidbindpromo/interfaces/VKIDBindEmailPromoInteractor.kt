package ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces

/** The binding of the mailbox to a VK ID that the promo offers. */
interface VKIDBindEmailPromoInteractor {

    /** Why a binding failed. */
    enum class BindEmailErrorType {
        TOO_LONG_SERVER_RESPONSE,
        FAIL_GET_DATA,
        FAIL,
        TOO_MANY_EMAILS_ON_VKID,
    }
}
