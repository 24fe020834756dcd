/*
 * Gives the part after the first "@": "a@b@c" yields "b@c", and no "@" yields "".
 */
package ru.pelraro.util.kotlin.extension

import kotlin.text.substringAfter

internal fun String.substringAfterAt(): String {
    return substringAfter("@", "")
}
