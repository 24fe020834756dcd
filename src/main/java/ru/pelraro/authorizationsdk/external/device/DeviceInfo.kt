package ru.pelraro.authorizationsdk.external.device

/** The device as the host describes it; PlatformModule adds what it reads from the context. */
data class DeviceInfo(val deviceName: String, val osVersion: String, val screen: String = "")
