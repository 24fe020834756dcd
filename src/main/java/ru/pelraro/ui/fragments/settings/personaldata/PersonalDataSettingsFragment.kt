/*
 * Builds the personal data settings screen by inflating the settings layout and titling the
 * toolbar. It then attaches a SettingsScreen to the inner container, with a
 * PersonalDataSettingsCreator supplying the rows and the interactor.
 */
package ru.pelraro.ui.fragments.settings.personaldata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import park.outlook.sign.`in`.client.R

import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.settings.screen.SettingsScreen
import ru.pelraro.ui.fragments.mailbox.AbstractAccessFragment
import ru.pelraro.ui.fragments.settings.SettingsToolbar

class PersonalDataSettingsFragment : AbstractAccessFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.settings_fragment, null)
		SettingsToolbar.setup(requireActivity(), view, R.string.contactlistmenu_personal_data)
		val group = view.findViewById<ViewGroup>(R.id.container)
		// The obtainer is tied to this fragment, and the creator obtains its interactor through
		// it.
		val obtainer = InteractorObtainers.fromFragment(this)
		SettingsScreen.attach(obtainer, group, PersonalDataSettingsCreator(this))
		return view
	}
}
