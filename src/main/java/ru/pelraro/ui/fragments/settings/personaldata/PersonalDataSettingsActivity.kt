/*
 * Hosts the personal data settings screen by setting the shared settings layout and placing a
 * PersonalDataSettingsFragment in its fragment container.
 */
package ru.pelraro.ui.fragments.settings.personaldata

import android.os.Bundle

import park.outlook.sign.`in`.client.R

import ru.pelraro.ui.BaseMailActivity

class PersonalDataSettingsActivity() : BaseMailActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.settings_activity)
		showFragment(R.id.fragment_container, PersonalDataSettingsFragment())
	}
}
