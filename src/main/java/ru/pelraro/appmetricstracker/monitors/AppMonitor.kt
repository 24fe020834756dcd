package ru.pelraro.appmetricstracker.monitors

/** A monitor that feeds the metrics tracker. */
interface AppMonitor
