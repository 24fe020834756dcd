package ru.pelraro.ui.quickactions

/**
 * The display data of each quick action that a swipe on a message row offers.
 */
interface QuickActionInfoProvider {
    fun spamInfo(): QuickActionInfo
    fun deleteInfo(): QuickActionInfo
    fun unflagInfo(): QuickActionInfo
    fun moveInfo(): QuickActionInfo
    fun flagInfo(): QuickActionInfo
    fun unreadInfo(): QuickActionInfo
    fun readInfo(): QuickActionInfo
    fun settingsInfo(): QuickActionInfo
    fun closeInfo(): QuickActionInfo
    fun archiveInfo(): QuickActionInfo
    fun tabsCarInfo(): QuickActionInfo
    fun unspamInfo(): QuickActionInfo
}
