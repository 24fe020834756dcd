/*
 * The "analyse data from letters" agreement dialog: shows what its view model's state holds, sends
 * the user's answer to it, closes when the answer is stored, and opens what its links ask for.
 */
package ru.pelraro.analyzeDataFromLetters.presentation.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.analyzeDataFromLetters.presentation.viewModel.AgreementEvent
import ru.pelraro.analyzeDataFromLetters.presentation.viewModel.AgreementState
import ru.pelraro.analyzeDataFromLetters.presentation.viewModel.AnalyzeDataAgreementViewModelDialog
import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.R
import ru.pelraro.portal.features.MailFeature

/**
 * The non-plugin Hilt form: the generated base class injects the fields below when the fragment
 * attaches, before onCreateView runs.
 */
@AndroidEntryPoint(DialogFragment::class)
class AnalyzeDataAgreementDialog : Hilt_AnalyzeDataAgreementDialog() {

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var mailFeature: MailFeature

    /**
     * Scoped to this fragment, so the same view model and its flows survive recreation, such as
     * rotation, while the dialog lives.
     */
    private val viewModel: AnalyzeDataAgreementViewModelDialog by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.analyze_data_agreement_dialog, container, false)

    /**
     * Taps on the two link texts only notify the view model. What they open arrives back through
     * eventFlow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws at once if the layout lacks this id.
        view.findViewById<TextView>(R.id.analyze_agreement_more_details)!!
            .setOnClickListener { viewModel.onClickSpannableMoreDetails() }
        view.findViewById<TextView>(R.id.analyze_agreement_open_settings)!!
            .setOnClickListener { viewModel.onClickSpannableOpenSettings() }
        // State and events use separate coroutines, because collect never returns. If both were in
        // one launch, the second collector would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { render(view, it) }
        }
        // The collectors are cancelled with the view lifecycle, so no event is handled after the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is AgreementEvent.OpenHelp -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
                    // requireContext throws if the fragment is not attached.
                    AgreementEvent.OpenSettings -> mailFeature.openSettings(requireContext())
                }
            }
        }
    }

    private fun render(view: View, state: AgreementState) {
        when (state) {
            is AgreementState.Visible -> {
                // Sets the view visible again, undoing an earlier Hidden state.
                view.visibility = View.VISIBLE
                view.findViewById<View>(R.id.analyze_agreement_image)!!.visibility =
                    if (state.showImage) View.VISIBLE else View.GONE
                view.findViewById<TextView>(R.id.analyze_agreement_title)!!.text = state.title
                view.findViewById<TextView>(R.id.analyze_agreement_description)!!.text = state.description
                view.findViewById<TextView>(R.id.analyze_agreement_more_details)!!.text = state.moreDetails
                view.findViewById<TextView>(R.id.analyze_agreement_open_settings)!!.text = state.openSettings
                // A button's text and action come from its type, not its slot. A first button of
                // type NEGATIVE shows negativeButton and declines.
                bind(view.findViewById<Button>(R.id.analyze_agreement_first_button)!!, state.firstButton, state)
                bind(view.findViewById<Button>(R.id.analyze_agreement_second_button)!!, state.secondButton, state)
            }
            // INVISIBLE rather than GONE keeps the dialog's size while the answer is stored.
            AgreementState.Hidden -> view.visibility = View.INVISIBLE
            // Allowing state loss keeps a dismissal that arrives after the state is saved from
            // throwing.
            AgreementState.Dismissed -> dismissAllowingStateLoss()
        }
    }

    private fun bind(button: Button, config: AgreementState.Visible.AgreementButton, state: AgreementState.Visible) {
        button.visibility = if (config.isVisible) View.VISIBLE else View.GONE
        val positive = config.type == AgreementState.Visible.AgreementButtonType.POSITIVE
        button.text = if (positive) state.positiveButton else state.negativeButton
        // Each render replaces the listener, so a button keeps a single handler that matches its
        // current type.
        button.setOnClickListener { if (positive) viewModel.onClickAccept() else viewModel.onClickDecline() }
    }

    companion object {
        const val TAG = "AnalyzeDataAgreementDialog"
    }
}
