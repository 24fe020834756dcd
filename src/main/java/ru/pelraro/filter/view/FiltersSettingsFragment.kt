/*
 * Shows an account's mail filters in a list, with a toolbar action for adding a new filter.
 * onCreateView builds the toolbar, a progress dialog and the adapter, whose click callbacks read
 * the Filter from a view tag and forward it to the view model. onViewCreated subscribes to view
 * model state, which renderState draws, and to navigation events, which the injected navigator
 * carries out. onResume asks for a reload every time the fragment returns to the foreground.
 */
package ru.pelraro.filter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.auth.consumer.bindAuthConsumer
import ru.pelraro.data.entities.Filter
import ru.pelraro.filter.navigation.FiltersSettingsNavigator
import ru.pelraro.filter.viewmodel.FiltersSettingsViewModel
import ru.pelraro.mailapp.R
import ru.pelraro.march.viewmodel.observeOnFragment
import ru.pelraro.ui.CustomToolbar
import ru.pelraro.ui.fragments.adapter.FiltersSettingsAdapter
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarConfiguration
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarConfigurator
import ru.pelraro.uikit.dialog.ProgressDialog

@AndroidEntryPoint(Fragment::class)
class FiltersSettingsFragment : Hilt_FiltersSettingsFragment() {

    companion object {
        private const val ARG_ACCOUNT = "account"

        /**
         * Stores the account name in the fragment arguments under ARG_ACCOUNT, so it survives
         * fragment recreation.
         */
        fun newInstance(accountName: String): FiltersSettingsFragment {
            val fragment = FiltersSettingsFragment()
            val arguments = Bundle()
            arguments.putString(ARG_ACCOUNT, accountName)
            fragment.arguments = arguments
            return fragment
        }
    }

    private val viewModel: FiltersSettingsViewModel by viewModels()
    @Inject
    lateinit var navigator: FiltersSettingsNavigator
    private lateinit var progressDialog: ProgressDialog
    private lateinit var filtersAdapter: FiltersSettingsAdapter
    private lateinit var listView: ListView
    private lateinit var emptyView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.filters_settings, null)
        val toolbar: CustomToolbar = view.findViewById(com.vk.search.R.id.toolbar)
        val shadowView = view.findViewById<View>(R.id.action_bar_shadow)
        // The configuration returned here supplies both the navigation icon and the menu resource
        // inflated below.
        ToolbarConfigurator()
            .configure(requireActivity(), toolbar, shadowView)
            .getToolbarConfiguration()
            .apply {
                toolbar.setTitle(R.string.filters)
                applyNavigationIcon(toolbar, this)
                toolbar.inflateMenu(getFiltersMenu())
            }
        toolbar.setNavigationOnClickListener {
            this.onNavigationClick(it)
        }
        toolbar.setOnMenuItemClickListener {
            onMenuItemClick(it)
        }
        progressDialog = ProgressDialog(activity).apply {
            setMessage(requireActivity().getString(R.string.progress_load_filters))
        }

        filtersAdapter = FiltersSettingsAdapter(activity).apply {
            setOnFilterInfoClickListener {
                onFilterInfoClick(it)
            }
            setOnFilterItemClickListener { onFilterItemClick(it) }
            setOnFilterSwitchClickListener { onFilterSwitchClick(it) }
        }
        listView = view.findViewById(R.id.listView)
        listView.adapter = filtersAdapter
        emptyView = view.findViewById(R.id.empty)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after the user comes back from a filter
        // screen.
        viewModel.loadFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both streams are observed through the fragment helper, and navigation events go straight
        // to the navigator.
        observeOnFragment(viewModel.state(), ::renderState)
        observeOnFragment(viewModel.navigationEvents(), navigator::navigate)
        bindAuthConsumer(viewModel.authConsumer())
    }

    private fun onNavigationClick(view: View) {
        requireActivity().finish()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the new-filter item is consumed; any other item returns false and is left for other
        // handlers.
        if (item.itemId == R.id.toolbar_action_new_filter) {
            viewModel.onNewFilterClicked()
            return true
        }
        return false
    }

    private fun onFilterInfoClick(view: View) {
        // Unlike item and switch clicks, the Filter here sits on the filter_info child, not on the
        // clicked view itself; the cast throws if that tag is missing or is not a Filter.
        val filterInfo = view.findViewById<View>(R.id.filter_info)
        val filter = filterInfo.tag as Filter
        viewModel.onFilterInfoClicked(filter)
    }

    private fun onFilterItemClick(view: View) {
        // Throws if the row's tag is missing or is not a Filter.
        val filter = view.tag as Filter
        viewModel.onFilterItemClicked(filter)
    }

    private fun onFilterSwitchClick(view: View) {
        val filter = view.tag as Filter
        viewModel.onFilterSwitchClicked(filter)
    }


    private fun renderState(state: FiltersSettingsViewModel.State) {
        filtersAdapter.setFilters(state.filters())
        filtersAdapter.setFolders(state.folders())
        // ListView shows its empty view whenever the adapter is empty, so attaching it only once
        // loading is done keeps the empty message hidden during the first load.
        if (state.isLoaded()) {
            if (listView.emptyView == null) {
                listView.emptyView = emptyView
            }
        }
        if (state.isLoading()) {
            // The isShowing checks make repeated states idempotent: a loading state emitted twice
            // does not show the dialog twice, and a non-loading state with no dialog open does
            // nothing.
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        } else {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    private fun applyNavigationIcon(toolbar: CustomToolbar, toolbarConfiguration: ToolbarConfiguration) {
        // The drawable comes from application resources but is themed with the toolbar's own
        // theme.
        toolbar.navigationIcon = ResourcesCompat.getDrawable(
            toolbar.context.applicationContext.resources, toolbarConfiguration.getBackIcon(), toolbar.context.theme
        )
    }
}
