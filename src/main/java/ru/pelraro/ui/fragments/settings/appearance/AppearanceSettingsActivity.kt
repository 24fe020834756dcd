/*
 * Hosts the appearance settings fragment in the settings layout's fragment container, with
 * home-as-up enabled.
 */
package ru.pelraro.ui.fragments.settings.appearance

import android.os.Bundle
import android.view.View
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity

class AppearanceSettingsActivity : BaseMailActivity() {
    val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // showFragment runs on every onCreate, whatever savedInstanceState holds.
        showFragment(
            com.vk.auth.client.R.id.fragment_container,
            AppearanceSettingsFragment())
    }

    override fun isHomeAsUpEnabled(): Boolean = true
}
