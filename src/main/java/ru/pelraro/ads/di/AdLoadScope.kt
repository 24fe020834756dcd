package ru.pelraro.ads.di

import javax.inject.Qualifier

/**
 * Marks the scope that the ad loading work shares.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AdLoadScope
