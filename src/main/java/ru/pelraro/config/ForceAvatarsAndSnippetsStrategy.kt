package ru.pelraro.config

/**
 * How the configuration forces avatars or snippets in the message list: NONE leaves the choice to
 * the user, ALL forces them on everyone, PARTIAL only on those who had them off.
 */
enum class ForceAvatarsAndSnippetsStrategy {
    NONE, ALL, PARTIAL;

    companion object {
        @JvmStatic
        fun from(name: String): ForceAvatarsAndSnippetsStrategy = values().firstOrNull { it.name.equals(name, true) } ?: NONE
    }
}
