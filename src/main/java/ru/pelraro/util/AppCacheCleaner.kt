package ru.pelraro.util

/** Clears the app's caches. */
interface AppCacheCleaner
