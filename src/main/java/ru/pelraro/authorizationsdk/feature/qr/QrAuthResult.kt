/*
 * The two ways the QR sign-in screen can end: open the scanner or go back.
 */
package ru.pelraro.authorizationsdk.feature.qr

import java.io.Serializable

sealed class QrAuthResult : Serializable {
    data object OpenScanner : QrAuthResult()
    data object BackClick : QrAuthResult()
}
