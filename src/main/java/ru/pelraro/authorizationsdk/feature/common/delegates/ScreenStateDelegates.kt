package ru.pelraro.authorizationsdk.feature.common.delegates

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether a screen waits for an answer. */
class LoadingDelegate {
    val isLoading = MutableStateFlow(false)
}

/** Whether a screen's last request got no answer. */
class NetworkErrorDelegate {
    val isRequestError = MutableStateFlow(false)
}
