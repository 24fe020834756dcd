/*
 * Formats banner lists and snackbar banners as short text for log lines.
 */
package ru.pelraro.ads.utils

import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.SnackbarBanner

/**
 * One line per banner. For example, position 3 with providers A and B gives "position 3: A, B"; an
 * empty list gives "".
 */
fun List<FolderBanner>.toLogString(): String =
    joinToString("\n") { "position ${it.position}: ${it.providers.joinToString()}" }

fun SnackbarBanner.toLogString(): String =
    "SnackbarBanner(expired=$isExpired, providers=${providers.joinToString()})"
