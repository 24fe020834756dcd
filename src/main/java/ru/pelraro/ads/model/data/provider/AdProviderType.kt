package ru.pelraro.ads.model.data.provider

/**
 * The kind of an ad provider: a myTarget format or the app's own RB banner.
 */
sealed interface AdProviderType {
    enum class MyTargetType : AdProviderType {
        MY_TARGET,
        MY_TARGET_VIDEO,
        MY_TARGET_CAROUSEL,
        MY_TARGET_COMBINED,
        MY_TARGET_MULTIFORMAT,
        MY_TARGET_MULTIFORMAT_SDK_ONLY,
        MY_TARGET_MULTIFORMAT_NATIVE_HOLDER
    }

    enum class RbType : AdProviderType {
        RB
    }
}
