/*
 * Hosts the personal data processing screen and serves as its SnackbarUpdater. onCreate sets the
 * layout, toolbar and fragment, then reports an opt-out view to analytics. The snackbar methods
 * all use the R.id.container view, which also carries the toolbar.
 */
package ru.pelraro.ui.fragments.settings.personaldata.processing

import android.os.Bundle
import android.view.View

import park.outlook.sign.`in`.client.R

import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.logic.cmd.PersonalDataSnackBarViewFail
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.snackbar.SnackbarUpdater
import ru.pelraro.snackbar.SnackbarWrapper
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

class PersonalDataProcessingActivity : BaseMailActivity(), SnackbarUpdater {

	private fun initToolbar() {
		val view = findViewById<View>(R.id.container)
		SettingsToolbar.setup(this, view, R.string.personal_data_activity_title)
	}

	private fun getSnackbarContainer(): View {
		return findViewById<View>(R.id.container)
	}

	override fun onCreate(saveInstanceState: Bundle?) {
		super.onCreate(saveInstanceState)
		setContentView(R.layout.personal_data_processing_activity)
		initToolbar()

		// Adds the fragment only when none with this tag exists, so a fragment the manager
		// restores after recreation is not added twice.
		if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
			showFragmentWithTag(R.id.fragment_container, PersonalDataProcessingFragment(), FRAGMENT_TAG)
		}

		MailAppDependencies.analytics(this).userOptOutView()
	}

	/**
	 * If SnackbarWrapper throws IllegalArgumentException, a PersonalDataSnackBarViewFail is shown
	 * in the same container instead. Either way the method returns true.
	 */
	override fun showSnackbar(params: SnackbarParams): Boolean {
		try {
			SnackbarWrapper.from(getSnackbarContainer()).show(params)
		} catch (error: IllegalArgumentException) {
			PersonalDataSnackBarViewFail(applicationContext).show(getSnackbarContainer())
		}
		return true
	}

	override fun updateSnackbar(oldState: SnackbarParams, newState: SnackbarParams) {
		SnackbarWrapper.from(getSnackbarContainer()).updateSnackbar(oldState, newState)
	}

	override fun removeSnackbar(params: SnackbarParams) {
		SnackbarWrapper.from(getSnackbarContainer()).removeSnackbar(params)
	}

	companion object {
		const val FRAGMENT_TAG = "personal_data_processing_fragment_tag"
	}
}
