package ru.pelraro.ui.fragments.mailbox

/** Picks the navigation icon of a toolbar for the screen that shows it. */
interface NavigationDrawableResolver
