package ru.pelraro.config.translations

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import ru.pelraro.config.ConfigurationRepository

/**
 * Puts the texts that the configuration overrides (dynamic_strings: resource name to text) into
 * the screen's views as they are inflated. Installed before the activity's onCreate; the views
 * themselves are still made by AppCompat.
 */
object DynamicStringsFactoryInstaller {

    @JvmStatic
    fun install(activity: Activity) {
        val delegate = (activity as AppCompatActivity).delegate
        val strings = ConfigurationRepository.from(activity).configuration.dynamicStrings
        LayoutInflaterCompat.setFactory2(activity.layoutInflater, object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
                val view = delegate.createView(parent, name, context, attrs)
                val textId = attrs.getAttributeResourceValue(ANDROID, "text", 0)
                if (view is TextView && textId != 0) {
                    strings[context.resources.getResourceEntryName(textId)]?.let { view.text = it }
                }
                return view
            }

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet) =
                onCreateView(null, name, context, attrs)
        })
    }

    private const val ANDROID = "http://schemas.android.com/apk/res/android"
}
