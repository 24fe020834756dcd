package ru.pelraro.ui.fragments.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R

/**
 * The tutorial's welcome step: a greeting over the sign-in suggestions (LoginSuggestFragment, in
 * the layout).
 */
class WelcomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.welcome_fragment, container, false)
}
