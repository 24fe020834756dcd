package ru.pelraro.ads.di

import javax.inject.Qualifier

/**
 * Marks the dispatcher and scope that load the snackbar ad.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SnackbarLoadDispatcher
