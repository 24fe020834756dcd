package ru.pelraro.auth.am

/** The account manager that the app's accounts are kept in. */
interface AccountManagerDelegate
