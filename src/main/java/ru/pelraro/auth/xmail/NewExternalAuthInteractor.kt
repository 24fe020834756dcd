package ru.pelraro.auth.xmail

/** Sign-in to external mail services through the new authorization SDK. */
interface NewExternalAuthInteractor
