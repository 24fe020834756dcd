package ru.pelraro.logic.gotoaction

/** Opens what a go-to action of the message list leads to. */
interface GoToActionInMailsListHandler
