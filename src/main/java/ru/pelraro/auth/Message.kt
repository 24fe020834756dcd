package ru.pelraro.auth

import android.os.Bundle

/** A sign-in screen's request to the login activity, with its data. */
class Message(val id: Id, val data: Bundle? = null) {

    enum class Id {
        /** Sign in through VK Connect. */
        START_VK_CONNECT_AUTH,

        /** Go on to the password of the login entered. */
        START_SECOND_STEP_NEW,
    }
}
