package ru.pelraro.analytics.gotoaction

/** Reports the go-to actions of the message list. */
interface GoToActionAnalyticTracker
