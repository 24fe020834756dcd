/*
 * Who may open the mini apps catalog; no one until the configuration server says otherwise.
 */
package ru.pelraro.miniapp

enum class MiniAppsCatalogUsage {
    DISABLED,
    ENABLED_FOR_ALL_USERS,
    ENABLED_FOR_SIGNED_IN_VK_CONNECT_USERS
}

class MiniAppsCatalogConfiguration(val usage: MiniAppsCatalogUsage)

fun getMiniAppsCatalogConfiguration(): MiniAppsCatalogConfiguration = MiniAppsCatalogConfiguration(MiniAppsCatalogUsage.DISABLED)
