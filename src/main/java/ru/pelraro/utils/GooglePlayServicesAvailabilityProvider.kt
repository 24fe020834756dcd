package ru.pelraro.utils

/** Tells whether Google Play services can be used on the device. */
interface GooglePlayServicesAvailabilityProvider
