package ru.pelraro.mainpage.domain

import ru.pelraro.mainpage.ui.DivKitContentMapper

/**
 * The cells of the main page (null when there are none to show), and whether they are the
 * server's answer of now rather than the ones loaded before.
 */
data class MainPageContent(val cells: List<DivKitContentMapper.Cell>?, val isActual: Boolean)
