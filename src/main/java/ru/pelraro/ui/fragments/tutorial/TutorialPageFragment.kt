/*
 * Builds one tutorial page from its arguments: param_drawable gives the picture and param_string
 * the text, both as resource ids.
 */
package ru.pelraro.ui.fragments.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R

/** One onboarding page: the picture and the text that its arguments name. */
class TutorialPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.tutorial_page, container, false)
        // Throws when the fragment was created without arguments; a missing key reads as 0, which
        // names no resource.
        val args = requireArguments()
        view.findViewById<ImageView>(R.id.tutorial_image).setImageResource(args.getInt("param_drawable"))
        view.findViewById<TextView>(R.id.tutorial_text).setText(args.getInt("param_string"))
        return view
    }
}
