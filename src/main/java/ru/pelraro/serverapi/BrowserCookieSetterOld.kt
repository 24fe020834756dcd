package ru.pelraro.serverapi

/** Sets the session cookies the way the app always did. */
class BrowserCookieSetterOld : BrowserCookieSetter
