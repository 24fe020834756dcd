package ru.pelraro.portal.kit

/** The portal's bottom bar of apps. */
class BottomBarManager
