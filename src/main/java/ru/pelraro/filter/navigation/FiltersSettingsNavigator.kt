package ru.pelraro.filter.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.pelraro.filter.view.FilterActivity
import ru.pelraro.filter.view.FiltersSettingsFragment
import javax.inject.Inject

/** The screens of the filter settings: the account's filter list, and a filter's own screen. */
class FiltersSettingsNavigator @Inject constructor(private val activity: Activity) {

    fun start(login: String) {
        val fragments = (activity as FragmentActivity).supportFragmentManager
        if (fragments.findFragmentById(android.R.id.content) == null) {
            fragments.beginTransaction().replace(android.R.id.content, FiltersSettingsFragment.newInstance(login)).commit()
        }
    }

    fun navigate(event: Event) = when (event) {
        is Event.OpenFilter -> activity.startActivity(
            Intent(activity, FilterActivity::class.java)
                .putExtra(FilterActivity.EXTRA_LOGIN, event.login)
                .apply { event.filterId?.let { putExtra(FilterActivity.EXTRA_FILTER_ID, it) } }
        )
    }

    sealed class Event {
        /** A filter's screen; a new filter's when filterId is null. */
        data class OpenFilter(val login: String, val filterId: Int?) : Event()
    }
}
