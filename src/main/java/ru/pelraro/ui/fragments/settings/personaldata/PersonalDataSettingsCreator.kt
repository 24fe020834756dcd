/*
 * Acts as the SettingsScreen.Creator for the personal data list. createInteractor supplies the
 * interactor that decides which items exist. createView turns each item into a row that opens its
 * SettingsNavigator destination under a fixed title. Both methods reach through the fragment, so
 * they must run while it is attached to an activity and context.
 */
package ru.pelraro.ui.fragments.settings.personaldata

import android.view.View

import androidx.fragment.app.Fragment

import park.outlook.sign.`in`.client.R

import ru.pelraro.march.interactor.InteractorObtainer
import ru.pelraro.settings.items.SettingsItems
import ru.pelraro.settings.screen.SettingsInteractor
import ru.pelraro.settings.screen.SettingsScreen
import ru.pelraro.ui.fragments.settings.navigation.SettingsNavigator
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsItems.*

class PersonalDataSettingsCreator(val fragment: Fragment) : SettingsScreen.Creator<PersonalDataSettingsItems> {
	override fun createView(item: PersonalDataSettingsItems): View {
		val layoutInflater = fragment.layoutInflater
		val activity = fragment.requireActivity()
		// The when is an expression over the enum, so a new PersonalDataSettingsItems value will
		// not compile until it gets a branch here.
		return when (item) {
			VK_CONNECT -> SettingsItems.createNavigationItem(fragment, SettingsNavigator.vkConnectScreen(activity), layoutInflater, R.string.vk_connect_title)
			NAME_AND_AVATAR -> SettingsItems.createNavigationItem(fragment, SettingsNavigator.nameAndAvatarScreen(activity), layoutInflater, R.string.name_and_avatar)
			SIGNATURE -> SettingsItems.createNavigationItem(fragment, SettingsNavigator.signatureScreen(activity), layoutInflater, R.string.mapp_set_other_subscript)
			PHONE_SETTINGS -> SettingsItems.createNavigationItem(fragment, SettingsNavigator.phoneSettingsScreen(activity), layoutInflater, R.string.phone_number)
			SECURITY ->  SettingsItems.createNavigationItem(fragment, SettingsNavigator.securityScreen(activity), layoutInflater, R.string.security)
			DELETE_ACCOUNT -> SettingsItems.createNavigationItem(fragment, SettingsNavigator.deleteAccountScreen(activity), layoutInflater, R.string.delete_account)
		}
	}

	override fun createInteractor(interactorObtainer: InteractorObtainer): SettingsInteractor<PersonalDataSettingsItems> {
		// The lambda builds the interactor from the fragment's context whenever the obtainer asks
		// for a new instance.
		return interactorObtainer.obtainInteractor(PersonalDataSettingsInteractor::class.java) {
			PersonalDataSettingsInteractor(fragment.requireContext())
		}
	}
}
