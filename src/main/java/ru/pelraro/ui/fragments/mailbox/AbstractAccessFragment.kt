package ru.pelraro.ui.fragments.mailbox

/** A fragment of a screen whose data access goes through the host's accessor. */
abstract class AbstractAccessFragment : AbstractAccessFragmentCore()
