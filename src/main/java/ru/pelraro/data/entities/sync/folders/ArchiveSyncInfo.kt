package ru.pelraro.data.entities.sync.folders

/**
 * Messages of an account that the user archived, to be archived on the server too.
 */
data class ArchiveSyncInfo(val messageIds: List<String>)
