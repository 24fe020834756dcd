package ru.pelraro.mainpage.ui

import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns the main page that the server gives into its cells: each cell is a DivKit card with the
 * cell's id.
 */
class DivKitContentMapper @Inject constructor() {

    fun map(cells: JSONArray): List<Cell> = (0 until cells.length())
        .map { cells.getJSONObject(it) }
        .map { Cell(it.getString("id"), it.getJSONObject("div")) }

    data class Cell(val id: String, val div: JSONObject)
}
