package ru.pelraro.interactor

/** Makes the interactors of a screen's presenters. */
interface InteractorFactory
