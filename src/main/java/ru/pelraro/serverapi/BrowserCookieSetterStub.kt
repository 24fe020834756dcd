package ru.pelraro.serverapi

/** Sets no cookies: with OAuth the configuration may turn the cookie setter off. */
class BrowserCookieSetterStub : BrowserCookieSetter
