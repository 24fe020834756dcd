package ru.pelraro.logic.cmd.sync.xmailmigration

import com.squareup.moshi.Json

/**
 * The server's answer to a migrant request.
 */
class MigrantDto(@Json(name = "has_migrant") private val hasMigrant: Boolean) {
    fun hasMigrant(): Boolean = hasMigrant
}
