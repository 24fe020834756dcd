package ru.pelraro.logic.navigation

/**
 * Finds what a link leads to.
 */
class Navigator
