/*
 * Decides which personal data settings rows to show and posts that list to itemsChannel. The
 * choice depends on two resource flags and on the active account's profile, which is looked up
 * through CommonDataManager each time it is needed.
 */
package ru.pelraro.ui.fragments.settings.personaldata

import android.content.Context

import park.outlook.sign.`in`.client.R

import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.settings.screen.SettingsInteractor
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsItems.*

class PersonalDataSettingsInteractor(
	private val context: Context
) : SettingsInteractor<PersonalDataSettingsItems>() {
	override val itemsChannel: DataChannel<List<PersonalDataSettingsItems>> = createDataChannel()

	// Returns null when the active login is null or empty, and the callers treat that as having no
	// profile.
	private fun getMailboxProfile(): MailboxProfile? {
		val manger = CommonDataManager.from(context)
		val login = manger.getActiveLogin()
		if (login.isNullOrEmpty()) return null
		return manger.findProfile(login)
	}

	// With the VK connect flag on, the list is VK_CONNECT, SIGNATURE. With it off, a non-IMAP
	// profile that supports account management and has the phone flag on gives NAME_AND_AVATAR,
	// PHONE_SETTINGS, SECURITY, DELETE_ACCOUNT, SIGNATURE.
	override fun loadItems() {
		val result = mutableListOf<PersonalDataSettingsItems>()
		val isVkConnectEnabled = context.resources.getBoolean(R.bool.is_settings_vk_connect_enabled)
		if (isVkConnectEnabled) {
			result.add(VK_CONNECT)
		} else {
			if (!isImapAccount()) {
				result.add(NAME_AND_AVATAR)
			}
			val accountProfile = getMailboxProfile()
			if (accountProfile != null
				&& context.resources.getBoolean(R.bool.is_settings_phone_number_enabled)
				&& CommonDataManager.from(context).supportsAccountManagement(accountProfile)
			) {
				result.apply {
					add(PHONE_SETTINGS)
					add(SECURITY)
					add(DELETE_ACCOUNT)
				}
			}
		}
		// SIGNATURE is added on every path and is always last.
		result.add(SIGNATURE)
		itemsChannel.post(result)
	}

	// A missing profile counts as not IMAP, so NAME_AND_AVATAR still appears when no active login
	// is found.
	private fun isImapAccount(): Boolean {
		val accountProfile = getMailboxProfile()
		return accountProfile?.transportType == MailboxProfile.TransportType.IMAP
	}
}
