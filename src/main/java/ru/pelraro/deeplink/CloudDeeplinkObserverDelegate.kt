/*
 * Joins deeplink observing and intent extraction into one cloud type.
 */
package ru.pelraro.deeplink

interface CloudDeeplinkObserverDelegate : DeeplinkObserver, DeeplinkExtractor.ExtractorUnit
