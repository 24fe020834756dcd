/*
 * Shows per-account personal data processing settings and forwards user actions to a
 * PersonalDataProcessingPresenter, which calls back through the View methods here. The list is a
 * ConcatAdapter with an explanation row, then the per-profile toggles, then a privacy policy
 * button. onCreateView must create the adapter before onViewCreated builds the presenter and
 * registers this fragment as the toggle listener.
 */
package ru.pelraro.ui.fragments.settings.personaldata.processing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import park.outlook.sign.`in`.client.R

import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.ui.dialogs.SimpleProgressDialog
import ru.pelraro.ui.fragments.mailbox.AbstractAccessFragmentCore
import ru.pelraro.uikit.adapter.OneViewAdapter
import ru.pelraro.util.reporter.AbstractErrorReporter
import ru.pelraro.utils.safeutils.PackageManagerUtil

class PersonalDataProcessingFragment : AbstractAccessFragmentCore(),
	PersonalDataProcessingSettingsAdapter.OnItemToggleListener,
	PersonalDataProcessingPresenter.View {

	/**
	 * Created in onCreateView and used by onViewCreated and showProfiles. Being lateinit, it
	 * throws if either of those runs first.
	 */
	private lateinit var adapter: PersonalDataProcessingSettingsAdapter
	/**
	 * Assigned in onViewCreated. The privacy policy click handler reads it only at click time,
	 * after that assignment.
	 */
	private lateinit var presenter: PersonalDataProcessingPresenter

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.personal_data_processing, null).also { view ->
			view.findViewById<RecyclerView>(R.id.list).apply {
				this@PersonalDataProcessingFragment.adapter = PersonalDataProcessingSettingsAdapter()
				val explainAdapter = OneViewAdapter(R.layout.pref_explain_message)
				val privacyPolicyBinder: (view: View) -> Unit = { view ->
					view.findViewById<View>(R.id.open_private_policy_btn)
						.setOnClickListener {
							presenter.onPrivacyPolicyClicked()
						}
				}
				val privacyPolicyAdapter = OneViewAdapter(R.layout.pref_privacy_settings_btn_container, privacyPolicyBinder)
				// ConcatAdapter shows its adapters in the given order, so the explanation sits
				// above the profiles and the button below them.
				this.adapter = ConcatAdapter(explainAdapter, this@PersonalDataProcessingFragment.adapter, privacyPolicyAdapter)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		presenter = getPresenterFactory().createPersonalDataProcessingPresenter(this)
		adapter.setOnItemToggleListener(this)
	}

	override fun showProgressDialog() {
		val dialog = SimpleProgressDialog().apply {
			isCancelable = false
		}
		// The tag lets hideProgressDialog find this dialog again. Because isCancelable is false,
		// the user cannot dismiss it.
		dialog.show(requireActivity().supportFragmentManager, LOADING_PROGRESS_TAG)
	}

	/**
	 * Does nothing when no SimpleProgressDialog with that tag is found. dismissAllowingStateLoss
	 * also works after the activity has saved its state.
	 */
	override fun hideProgressDialog() {
		(requireActivity().supportFragmentManager.findFragmentByTag(LOADING_PROGRESS_TAG) as? SimpleProgressDialog)?.dismissAllowingStateLoss()
	}

	override fun showError() {
		val context = requireContext()
		AbstractErrorReporter.from(context).builder()
			.message(R.string.operation_unsuccess)
			.show()
	}

	override fun showProfiles(profiles: List<PersonalDataProcessingInfo>) {
		adapter.setItems(profiles)
	}

	override fun onItemCheckChanged(value: Boolean, profile: MailboxProfile) {
		presenter.onItemCheckChange(value, profile)
	}

	override fun onItemToggled(value: Boolean, profile: MailboxProfile) {
		presenter.onItemToggle(value, profile)
	}

	override fun openUrl(url: String) {
		val intent = Intent(Intent.ACTION_VIEW)
		intent.data = Uri.parse(url)
		val packageManagerUtil = PackageManagerUtil.from(requireContext().applicationContext)
		// Checks that some activity can handle the VIEW intent. When the lookup yields null, an
		// error message is shown in place of the launch, so startActivity is never called without
		// a handler.
		val componentName = packageManagerUtil.resolveActivity(intent)
			.withDefault(null)
			.execute()
		if (componentName == null) {
			AbstractErrorReporter.from(requireContext()).builder()
				.message(R.string.no_browser_to_open_link)
				.show()
		} else {
			startActivity(intent)
		}
	}

	companion object {
		private const val LOADING_PROGRESS_TAG = "tag_loading_progress_dialog"
	}
}
