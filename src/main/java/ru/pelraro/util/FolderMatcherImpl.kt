package ru.pelraro.util

import android.content.Context

/**
 * Matches the app's folders to the kinds of mail they hold; smart sort is given it.
 */
class FolderMatcherImpl(context: Context?)
