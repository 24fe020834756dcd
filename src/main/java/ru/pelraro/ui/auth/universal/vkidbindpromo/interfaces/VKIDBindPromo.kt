package ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import park.outlook.sign.`in`.client.R

import ru.pelraro.ui.auth.universal.vkidbindpromo.VKIDBindEmailPromoViewModel

/**
 * The VK ID bind promo: a logo, a description and a button, each in its container, which the
 * promo's form fills in inflateViews. It reports to the EmailBinder of the screen's promo view
 * model; leaving it (Back) counts as closed by the user, unlike its dismissal for a bind.
 */
abstract class VKIDBindPromo : DialogFragment() {

    protected lateinit var logoContainer: ViewGroup
    protected lateinit var descriptionContainer: ViewGroup
    protected lateinit var buttonContainer: ViewGroup
    private lateinit var viewModel: VKIDBindEmailPromoViewModel
    protected val emailBinder: EmailBinder?
        get() = viewModel.emailBinder
    private var closedByUser = true

    abstract fun inflateViews()

    abstract fun clearViewCache()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        viewModel = ViewModelProvider(requireActivity(), factory)[VKIDBindEmailPromoViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.vkid_bind_promo, container, false)
        logoContainer = view.findViewById(R.id.vkid_bind_promo_logo_container)
        descriptionContainer = view.findViewById(R.id.vkid_bind_promo_description_container)
        buttonContainer = view.findViewById(R.id.vkid_bind_promo_button_container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateViews()
        emailBinder?.onPromoViewCreated(this)
    }

    /** The promo goes away for the bind, not closed by the user. */
    protected fun onBindButtonClick() {
        closedByUser = false
    }

    override fun dismissAllowingStateLoss() {
        closedByUser = false
        super.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving && closedByUser) {
            emailBinder?.onPromoClosed(true)
        }
        emailBinder?.onPromoDestroyed()
    }
}
