package ru.pelraro.data.entities.sync.folders

/**
 * A folder of an account whose messages the user moved to the archive, to be moved on the
 * server too.
 */
data class ChangeFolderMoveSyncInfo(val folderId: Long)
