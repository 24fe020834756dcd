package ru.pelraro.logic.content

import android.content.Context

/** The permissions that the app asked for, as stored on the device. */
class PermissionAccessHistoryImpl(private val context: Context) : PermissionAccess.History
