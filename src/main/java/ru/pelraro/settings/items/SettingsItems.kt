/*
 * Each row comes from createRow, which fills in the title and hides the description when it is
 * null. Checkbox and list rows bind an interactor: they observe its channel for the shown state
 * and change it on a tap, while navigation rows only call navigate. Observers use the fragment's
 * view lifecycle, so those rows must be built while the fragment has a view.
 */
package ru.pelraro.settings.items

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.fragments.settings.navigation.Navigation

/**
 * The rows of the settings screens: a title with an optional description, and a checkbox for the
 * rows that store a flag.
 */
object SettingsItems {

    @JvmStatic
    fun createCheckboxItem(
        fragment: Fragment,
        key: String,
        factory: ItemsInteractorFactory,
        @StringRes titleRes: Int,
        defaultValue: Boolean = true,
        @StringRes descriptionRes: Int = 0,
        onChange: (Boolean) -> Unit = {}
    ): View {
        val interactor = factory.createCheckboxInteractor(key, defaultValue)
        // A descriptionRes of 0 leaves the description out.
        val view = createRow(fragment.layoutInflater, fragment.getString(titleRes),
            if (descriptionRes == 0) null else fragment.getString(descriptionRes))
        val checkBox = view.findViewById<CheckBox>(R.id.settings_item_checkbox)
        checkBox.visibility = View.VISIBLE
        // The box itself takes no taps, so a click on the row is the only way to change it.
        checkBox.isClickable = false
        view.tag = key
        // viewLifecycleOwner throws when the fragment has no view, and the observers stop when the
        // view is destroyed.
        val owner = fragment.viewLifecycleOwner
        interactor.checkedChannel.observe(owner) { checkBox.isChecked = it }
        interactor.errorMessage.channel.observe(owner) {
            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        view.setOnClickListener {
            interactor.onCheckboxStateChanged()
            // onChange gets the state as read after the interactor has handled the click.
            onChange(interactor.isChecked())
        }
        return view
    }

    @JvmStatic
    fun createNavigationItem(fragment: Fragment, navigation: Navigation, inflater: LayoutInflater, @StringRes titleRes: Int): View =
        createRow(inflater, fragment.getString(titleRes), null).apply { setOnClickListener { navigation.navigate() } }

    @JvmStatic
    fun createNavigationItemWithDescription(
        fragment: Fragment, navigation: Navigation, inflater: LayoutInflater, @StringRes titleRes: Int, @StringRes descriptionRes: Int
    ): View = createRow(inflater, fragment.getString(titleRes), fragment.getString(descriptionRes))
        .apply { setOnClickListener { navigation.navigate() } }

    /** The notification row tells whether the app may post notifications. */
    @JvmStatic
    fun createNotificationItem(
        inflater: LayoutInflater, navigation: Navigation, fragment: Fragment, @StringRes titleRes: Int, key: String, granted: Boolean
    ): View = createRow(inflater, fragment.getString(titleRes),
        fragment.getString(if (granted) R.string.settings_notifications_on else R.string.settings_notifications_off)).apply {
        tag = key
        setOnClickListener { navigation.navigate() }
    }

    /**
     * A row that shows the description (by default the label) of the stored value and, on a tap, the list of labels; the chosen
     * value is stored and shown.
     */
    @JvmStatic
    fun createListItem(
        fragment: Fragment,
        interactor: ListItemInteractor,
        dialogProvider: DialogProvider,
        key: String,
        @StringRes titleRes: Int,
        values: Array<String>,
        labels: Array<String>,
        descriptions: Array<String> = labels,
        onChange: (String) -> Unit = {}
    ): View {
        // An empty, non-null description keeps the description line visible until the value
        // observer fills it in.
        val view = createRow(fragment.layoutInflater, fragment.getString(titleRes), "")
        val description = view.findViewById<TextView>(R.id.settings_item_description)
        val dialogKey = DialogProvider.Key(key)
        view.tag = key
        // Shows the description at the stored value's index. A value not in values gives index -1,
        // and getOrElse then shows the raw value: with values a and b and descriptions A and B, a
        // shows A, but a stored c shows c.
        interactor.valueChannel.observe(fragment.viewLifecycleOwner) { value ->
            description.text = descriptions.getOrElse(values.indexOf(value)) { value }
        }
        // The dialog's index is used as an index into values, so labels and values must line up;
        // the value is stored before onChange runs.
        dialogProvider.setResultCallback(dialogKey) { index ->
            interactor.onValueSelected(values[index])
            onChange(values[index])
        }
        view.setOnClickListener {
            // A stored value missing from values gives -1, so the dialog opens with no item
            // checked.
            dialogProvider.showListDialog(dialogKey, titleRes, labels, values.indexOf(interactor.getValue()))
        }
        return view
    }

    @JvmStatic
    fun createRow(inflater: LayoutInflater, title: String, description: String?): View {
        // Inflated with no parent; the row is not attached until a caller adds it.
        val view = inflater.inflate(R.layout.settings_item, null)
        view.findViewById<TextView>(R.id.settings_item_title).text = title
        view.findViewById<TextView>(R.id.settings_item_description).apply {
            text = description
            visibility = if (description == null) View.GONE else View.VISIBLE
        }
        return view
    }
}
