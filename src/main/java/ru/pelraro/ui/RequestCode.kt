/*
 * Gives each screen the app starts for a result an integer request code, and maps a returned code
 * back to its entry.
 */
package ru.pelraro.ui

/** The request codes of the screens that the app starts for a result. */
enum class RequestCode {
    VALIDATE_PIN_BEFORE_ENTER_SETTINGS,
    CREATE_ACCOUNT,
    SAVE_SMART_LOCK_ACCOUNT,
    CROP_AVATAR,
    GET_EXTERNAL_STORAGE_PERMISSION,
    TAKE_PHOTO,
    FILE_FROM_ANOTHER_APP,
    FILE_FROM_GALLERY_BROWSER,
    SELECT_AVATAR_SOURCE,
    ADVANCED_SEARCH_FOLDER,
    COLLECT_DEBUG_INFO,
    DELETE_WEB_VIEW,
    EDIT_WEB_VIEW,
    GET_PERMISSIONS_FOR_FRAGMENT,
    PROGRESS,
    ATTACH_FILE,
    MOVE_TO_FOLDER;

    /**
     * Codes follow declaration order, so CREATE_ACCOUNT is 1001; inserting or reordering entries
     * shifts every later code.
     */
    fun id(): Int = ordinal + FIRST_ID

    companion object {
        private const val FIRST_ID = 1000

        /**
         * Returns null for any code outside 1000 to 1016.
         */
        @JvmStatic
        fun from(id: Int): RequestCode? = values().firstOrNull { it.id() == id }
    }
}
