/*
 * Builds the option entries of an account menu into an OptionsAdapter and keeps their visibility
 * in step with mailbox features, dual-mode service state and configuration. Each add method wraps
 * an item from optionItemInfoFactory in a section and registers it with the adapter. Sections
 * whose visibility can change are also kept in a field and given their first visibility without
 * animation. When the mailbox context changes or user data is refreshed, refreshSections re-runs
 * every visibility check through sectionHolder, rebuilds the sign-out block and moves the logo
 * section back to the end. Click handlers record session and analytics events, then open settings
 * screens, web pages, mini apps or the migration flow.
 */
package ru.pelraro.ui.options

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.bugreporter.BugReporter
import ru.pelraro.calls.ui.CallsActivity
import ru.pelraro.cloud.app.utils.CloudMainApp
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.ConfigurationWithRawData
import ru.pelraro.data.cmd.server.GetUserDataResult
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.dependencies.BaseModuleEntryPoint
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailFeature
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.logic.content.feature.features.AddAccountButtonInSignOutSectionFeature
import ru.pelraro.logic.content.feature.features.AddressBookOptionInAccountsMenuFeature
import ru.pelraro.logic.content.feature.features.BugReportOptionInAccountsMenuFeature
import ru.pelraro.logic.content.feature.features.CallsAccountMenu
import ru.pelraro.logic.content.feature.features.CovidFeature
import ru.pelraro.logic.content.feature.features.ManageSubscriptionsFeature
import ru.pelraro.logic.content.feature.features.RunMiniAppsFeature
import ru.pelraro.logic.content.feature.features.SecuritySettingFeature
import ru.pelraro.logic.content.feature.features.SignOutInAccountMenuFeature
import ru.pelraro.logic.content.feature.features.XmailMigrationOptionFeature
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.navigation.PendingActionObserver
import ru.pelraro.logic.navigation.executor.ActivityContextExecutor
import ru.pelraro.logic.portal.DualModeService
import ru.pelraro.mailapp.R
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.miniapp.view.MiniappActivity
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.dual.ServiceModeResolver
import ru.pelraro.portal.kit.PortalAppLifecycleTracker
import ru.pelraro.portal.kit.PortalKitHelper
import ru.pelraro.ui.account.AccountChooserView
import ru.pelraro.ui.fragments.adapter.AccountSettingsSection
import ru.pelraro.ui.fragments.adapter.EmptyOptionDivider
import ru.pelraro.ui.fragments.adapter.EmptyOptionDividerSection
import ru.pelraro.ui.fragments.adapter.FolderListSection
import ru.pelraro.ui.fragments.adapter.LeelooSignOutOptionSection
import ru.pelraro.ui.fragments.adapter.OptionDivider
import ru.pelraro.ui.fragments.adapter.OptionDividerSection
import ru.pelraro.ui.fragments.adapter.OptionItemInfoFactoryCreator
import ru.pelraro.ui.fragments.adapter.OptionSection
import ru.pelraro.ui.fragments.adapter.OptionsAdapter
import ru.pelraro.ui.fragments.adapter.SectionedListAdapter
import ru.pelraro.ui.fragments.mailbox.KasperskyLogoSection
import ru.pelraro.ui.fragments.mailbox.SectionHolder
import ru.pelraro.ui.fragments.mailbox.mailview.swipesort.entrypoint.swipeSortOptionView
import ru.pelraro.ui.fragments.mailbox.newmail.feedback.FeedbackViewModel
import ru.pelraro.ui.fragments.settings.DeveloperSettingsActivity
import ru.pelraro.ui.fragments.settings.appearance.AppearanceSettingsActivity
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.fragments.settings.cloud.CloudSettingsActivity
import ru.pelraro.ui.fragments.settings.information.InformationSettingsActivity
import ru.pelraro.ui.fragments.settings.mailbox.MailSettingsActivity
import ru.pelraro.ui.fragments.settings.navigation.StartAuthorizedWevViewActivityNavigator
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsActivity
import ru.pelraro.ui.fragments.settings.security.SecuritySettingsActivity
import ru.pelraro.utils.Locator
import ru.pelraro.utils.analytics.SessionTracker

/**
 * Section visibility is never changed on the adapter directly but always through sectionHolder.
 * onSectionsUpdateListener is called with true after every full refresh.
 */
class LeelooOptionsView(
    context: Context,
    activity: Activity,
    dataManager: DataManager,
    private val sectionHolder: SectionHolder,
    private val serviceModeResolver: ServiceModeResolver,
    private val accountChooserView: AccountChooserView,
    private val appLifecycleTracker: PortalAppLifecycleTracker,
    private val feedBackViewModel: FeedbackViewModel,
    private val onSectionsUpdateListener: (Boolean) -> Unit,
) : OptionsView(context, activity, dataManager) {
    private val sessionTracker = SessionTracker.getInstance(context)
    /**
     * Read once at construction, so flags such as the bug-report switch, the swipe-sort switch and
     * the migration experiment stay as they were when this view was created.
     */
    private val configuration: ConfigurationWithRawData = ConfigurationRepository.from(context).getConfiguration()
    private val analytics = MailAppDependencies.analytics(context)
    private val optionItemInfoFactory = OptionItemInfoFactoryCreator.create(context)

    /**
     * These section fields stay null until the matching add method runs. The update methods treat
     * a null field as a no-op, so a refresh before or without that add call changes nothing.
     */
    private var callsSection: FolderListSection? = null
    private var securitySection: FolderListSection? = null
    private var miniAppsSection: FolderListSection? = null
    private var addressBookSection: FolderListSection? = null
    private var manageSubscriptionsSection: FolderListSection? = null
    private var xmailMigrationSection: FolderListSection? = null
    private var covidSection: FolderListSection? = null
    private var bugReportSection: AccountSettingsSection? = null
    private var mailboxSettingsSection: AccountSettingsSection? = null
    private var cloudSettingsSection: AccountSettingsSection? = null
    private var kasperskySection: KasperskyLogoSection? = null
    /**
     * Holds the divider and the sign-out section from the last rebuildSignOutSection call, so the
     * next rebuild can remove exactly those before adding new ones.
     */
    private val sections = mutableListOf<OptionSection>()

    /**
     * The superclass handles the context change first, so the feature checks in refreshSections
     * read the new mailbox context.
     */
    override fun onMailboxContextChanged(mailboxContext: MailboxContext?) {
        super.onMailboxContextChanged(mailboxContext)
        refreshSections()
    }

    fun addAppearanceSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getAppearanceItem {
            openAppearanceSettings()
            sessionTracker.trackClick("Appearance")
            analytics.onAppearanceClicked()
        }
        optionAdapter.addSection(SectionedListAdapter.Section(AccountSettingsSection(
            context = activity(),
            optionInfo = item
        )))
    }

    fun addPlaceholderSection(optionsAdapter: OptionsAdapter) {}

    /**
     * Adds a titled divider and then runs each addSections callback. Those callbacks are expected
     * to add sections to the same adapter, so the adapter count before and after marks the group's
     * range. The returned function takes the animation flag and shows or hides the divider for
     * that range.
     */
    fun addOptionGroup(
        optionAdapter: OptionsAdapter,
        title: Int,
        vararg addSections: () -> Unit,
    ): (Boolean) -> Unit {
        val divider = OptionDivider(activity().getString(title))
        val dividerSection = OptionDividerSection(activity(), divider)
        optionAdapter.addSection(SectionedListAdapter.Section(dividerSection))
        // The count is read after the divider is added, so the divider itself falls outside the
        // group's range. For example, with 5 sections before the call, the divider makes 6,
        // position is 6, and two added sections bring the count to 8. That gives addedCount 2,
        // lastAddedPosition 7, startAddedPosition 6 and the range 6..7.
        val position = optionAdapter.count
        addSections.forEach { it.invoke() }
        val addedCount = optionAdapter.count - position
        val lastAddedPosition = optionAdapter.count - 1
        val startAddedPosition = optionAdapter.count - addedCount
        // The group's divider is shown only while one of the group's sections has visible options
        return { it: Boolean ->
            // If no callback added anything, the range is empty, find returns null and the divider
            // is hidden. Every index in the range is cast to AccountSettingsSection, so a group
            // may only contain that section type.
            val isAnyChecked = (startAddedPosition..lastAddedPosition).find { i ->
                (optionAdapter.getSectionAdapter(i) as AccountSettingsSection).hasVisibleOptions()
            } != null
            if (isAnyChecked) {
                sectionHolder.showSection(dividerSection, it)
            } else {
                sectionHolder.hideSection(dividerSection, it)
            }
        }.also { it(false) }
    }

    /**
     * The header view is not used here. The click reports the settings entry's analytics state
     * before openApplicationSettings marks the entry as opened.
     */
    override fun addSettingsSection(header: View, optionsAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getAppSettingsItem {
            sessionTracker.trackClick("Settings")
            analytics.openSettingsAction(settingsEntry().getAnalyticsState())
            openApplicationSettings()
        }
        optionsAdapter.addSection(SectionedListAdapter.Section(AccountSettingsSection(
            context = activity(),
            optionInfo = item
        )))
    }

    fun addDeveloperSettingsSection(optionsAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getDeveloperItem { openDeveloperSettings() }
        optionsAdapter.addSection(SectionedListAdapter.Section(AccountSettingsSection(
                context = activity(),
                optionInfo = item
            )
        ))
    }

    /**
     * The mini-app section is governed by RunMiniAppsFeature alone, with no dual-mode service
     * check.
     */
    fun addMiniAppSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getVkComboItem {
            openMiniApp()
            sessionTracker.trackClick("MiniApp")
            analytics.onMiniappClicked()
        }
        val section = AccountSettingsSection(
            context = activity(),
            options = listOf(item)
        )
        miniAppsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        // Applies the current feature state right away, without animation, so the item does not
        // flash in and out when the menu is first built.
        updateMiniAppsSection(withAnimation = false)
    }

    /**
     * Calls visibility needs both the CallsAccountMenu feature and VIDEOCALLS being in mail-app
     * mode in serviceModeResolver.
     */
    fun addCallsSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getCallsItem {
            analytics.onVideocallsInMenuClicked()
            CallsActivity.start(context())
            sessionTracker.trackClick("Calls")
        }
        val section = AccountSettingsSection(
            context = activity(),
            options = listOf(item)
        )
        callsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateCallsSection(withAnimation = false)
    }

    fun addAddressBookSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getAddressBookItem {
            openAddressBook()
        }
        val section = AccountSettingsSection(
            context = activity(),
            optionInfo = item
        )
        addressBookSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateAddressBookSection(withAnimation = false)
    }

    fun addBugReportSection(optionsAdapter: OptionsAdapter) {
        // When the configuration disables this entry, nothing is added and bugReportSection stays
        // null, so later refreshes skip it.
        if (!configuration.isReportBugInAccountDrawerEnabled()) {
            return
        }
        val item = optionItemInfoFactory.getReportProblemItem {
            reportBug()
        }
        val section = AccountSettingsSection(activity(), item)
        bugReportSection = section
        optionsAdapter.addSection(SectionedListAdapter.Section(section))
        updateBugReportSection(withAnimation = false)
    }

    /**
     * isPromoting is passed to the factory to choose the item's look. The caller's action runs
     * before the migration starts. The section's visibility follows XmailMigrationOptionFeature.
     */
    fun addOptionMigrateXmail(
        optionAdapter: OptionsAdapter,
        isPromoting: Boolean,
        action: () -> Unit = {},
    ) {
        val menuItem = optionItemInfoFactory.getMigrationItem(isPromoting) {
            action.invoke()
            startXmailMigration()
        }
        val section = AccountSettingsSection(
            context = activity(),
            options = listOf(menuItem)
        )
        xmailMigrationSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateXmailMigrationSection(withAnimation = false)
    }

    fun addSwipeSortSection(optionAdapter: OptionsAdapter) {
        if (!configuration.swipeSort.enabled) {
            return
        }
        // The item is built by swipeSortOptionView from the activity, and the section is
        // registered hidden. No field keeps it, so refreshSections never changes its visibility.
        val item = swipeSortOptionView(activity())
        val section = AccountSettingsSection(
            context = context(),
            options = listOf(item)
        )
        val sectionItem = SectionedListAdapter.Section(section)
        sectionHolder.hideSection(section)
        optionAdapter.addSection(sectionItem)
    }

    fun addHelpSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getHelpItem {
            openHelp()
        }
        optionAdapter.addSection(SectionedListAdapter.Section(AccountSettingsSection(
            context = activity(),
            options = listOf(item)
        )))
    }

    /**
     * Kept in mailboxSettingsSection so refreshSections can swap in a fresh item. This section has
     * no feature-based visibility.
     */
    fun addMailboxSettingsSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getFoldersItem {
            openMailSettings()
            sessionTracker.trackClick("MailboxSettings")
            analytics.onMailboxSettingsClicked()
        }
        val section = AccountSettingsSection(
            context = activity(),
            optionInfo = item
        )
        mailboxSettingsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
    }

    /**
     * Builds the item again with the same click behaviour and replaces the section's options.
     * Visibility is left unchanged, so the factory's current state for the item is picked up on
     * each refresh.
     */
    private fun updateMailboxSettingsItem() {
        val item = optionItemInfoFactory.getFoldersItem {
            openMailSettings()
            sessionTracker.trackClick("MailboxSettings")
            analytics.onMailboxSettingsClicked()
        }
        mailboxSettingsSection?.updateOptions(listOf(item))
    }

    fun addCovidSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getCovidItem {
            openCovidInfo()
        }
        val section = AccountSettingsSection(
            context = activity(),
            options = listOf(item)
        )
        covidSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateCovidSection(withAnimation = false)
    }

    fun addPersonalDataSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getPersonalDataItem {
            openPersonalData()
            MailAppDependencies.analytics(context()).onPersonalDataClicked()
            sessionTracker.trackClick("PersonalData")
        }
        optionAdapter.addSection(SectionedListAdapter.Section(AccountSettingsSection(
            context = activity(),
            optionInfo = item
        )))
    }

    fun addCloudSettingsSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getCloudSettingsItem {
            openCloudSettings()
            sessionTracker.trackClick("CloudSettings")
            analytics.onCloudSettingsClicked()
        }
        val section = AccountSettingsSection(
            context = activity(),
            optionInfo = item
        )
        cloudSettingsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        // Sets the first state right away, using the portal-mode and cloud-app checks rather than
        // a feature flag.
        updateCloudSettingsSection()
    }

    private fun updateCloudSettingsSection() {
        // The service is taken from the Locator and cast directly, so a missing PortalManager ends
        // in an exception rather than a null.
        val portalManager =
            Locator.locateService(activity(), PortalManager::class.java) as PortalManager
        if (portalManager.isPortalModeActive() && CloudMainApp.isAvailable(context())) {
            val item = optionItemInfoFactory.getCloudSettingsItem {
                openCloudSettings()
                sessionTracker.trackClick("CloudSettings")
                analytics.onCloudSettingsClicked()
            }
            cloudSettingsSection?.updateOptions(listOf(item))
            cloudSettingsSection?.let { sectionHolder.showSection(it) }
        } else {
            cloudSettingsSection?.let { sectionHolder.hideSection(it) }
        }
    }

    /**
     * clickUrl is captured in the click lambda and resolved through the Navigator only when the
     * logo is tapped.
     */
    fun addKasperskySection(optionAdapter: OptionsAdapter, clickUrl: String) {
        val section = KasperskyLogoSection(activity()) {
            navigateToUrl(clickUrl)
            analytics.onKasperskyOptionClick()
        }
        kasperskySection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
    }

    fun addInformationSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getInfoItem {
            openInformationSettings()
            sessionTracker.trackClick("Information")
            analytics.onInformationClicked()
        }
        optionAdapter.addSection(SectionedListAdapter.Section(AccountSettingsSection(
            context = activity(),
            options = listOf(item)
        )))
    }

    /**
     * The section is stored as manageSubscriptionsSection, so ManageSubscriptionsFeature decides
     * its visibility. One click records two analytics events and tells appLifecycleTracker that an
     * app was opened, using the more-tab adapter id.
     */
    fun addCleanMasterSection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getSubscriptionsItem {
            openWebUrlInMailbox(configuration.cleanMasterUrl)
            analytics.onCleanMasterClicked()
            analytics.onManageSubscriptionsClicked("Settings")
            sessionTracker.trackClick("CleanMaster")
            appLifecycleTracker.onAppOpened(context().getString(R.string.more_tab_adapter_id))
        }
        val section = AccountSettingsSection(
            context = activity(),
            options = listOf(item)
        )
        manageSubscriptionsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateManageSubscriptionsSection(withAnimation = false)
    }

    fun addLoginAndSecuritySection(optionAdapter: OptionsAdapter) {
        val item = optionItemInfoFactory.getSecurityItem {
            openSecuritySettings()
            sessionTracker.trackClick("LoginAndSecurity")
            analytics.onLoginAndSecurityClicked()
        }
        val section = AccountSettingsSection(
            context = activity(),
            optionInfo = item
        )
        securitySection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateSecuritySection(withAnimation = false)
    }

    /**
     * A null feature counts as available. Otherwise the active mailbox context decides, so the
     * result can change after onMailboxContextChanged.
     */
    private fun isFeatureAvailable(feature: MailFeature?): Boolean {
        return feature == null || dataManager().getMailboxContext().isFeatureEnabled(feature, context())
    }

    /**
     * A null service counts as available. Otherwise the service must be in mail-app mode.
     */
    private fun isServiceAvailable(service: DualModeService?): Boolean {
        return service == null || serviceModeResolver.isInMailAppMode(service)
    }

    override fun onUserDataRefreshed(profile: MailboxProfile, data: GetUserDataResult) {
        refreshSections()
    }

    /**
     * Runs from both the mailbox-context and user-data callbacks, and every feature-driven section
     * changes with animation. The sign-out rebuild comes before the logo re-append, so the logo
     * ends up after the sign-out block. The listener fires last, after all changes are queued.
     */
    private fun refreshSections() {
        updateBugReportSection(withAnimation = true)
        // When this configuration check reports true, the calls section keeps whatever visibility
        // it had last.
        if (!configuration.isMarusiaAndCallsDisabled()) {
            updateCallsSection(withAnimation = true)
        }
        updateManageSubscriptionsSection(withAnimation = true)
        updateSecuritySection(withAnimation = true)
        updateMiniAppsSection(withAnimation = true)
        updateCovidSection(withAnimation = true)
        updateAddressBookSection(withAnimation = true)
        rebuildSignOutSection(true)
        updateMailboxSettingsItem()
        updateCloudSettingsSection()
        updateXmailMigrationSection(withAnimation = true)
        updateKasperskySection()
        onSectionsUpdateListener(true)
    }

    // Removes the Kaspersky logo section and adds it again after the other sections
    private fun updateKasperskySection() {
        // Removing and appending again moves the logo to the end, after sections that other
        // refresh steps may have appended. The true flag asks sectionHolder to refresh the
        // adapter.
        kasperskySection?.let {
            sectionHolder.removeSections(listOf(it))
            sectionHolder.appendSection(it, true)
        }
    }

    private fun updateXmailMigrationSection(withAnimation: Boolean) =
        updateSection(
            xmailMigrationSection,
            withAnimation,
            XmailMigrationOptionFeature,
            null
        )

    private fun updateBugReportSection(withAnimation: Boolean) =
        updateSection(
            bugReportSection,
            withAnimation,
            BugReportOptionInAccountsMenuFeature,
            null
        )

    private fun updateAddressBookSection(withAnimation: Boolean) =
        updateSection(
            addressBookSection,
            withAnimation,
            AddressBookOptionInAccountsMenuFeature,
            DualModeService.ADDRESS_BOOK
        )

    private fun updateCallsSection(withAnimation: Boolean) =
        updateSection(
            callsSection,
            withAnimation,
            CallsAccountMenu,
            DualModeService.VIDEOCALLS
        )

    private fun updateMiniAppsSection(withAnimation: Boolean) =
        updateSection(
            miniAppsSection,
            withAnimation,
            RunMiniAppsFeature,
            null
        )

    private fun updateManageSubscriptionsSection(withAnimation: Boolean) =
        updateSection(
            manageSubscriptionsSection,
            withAnimation,
            ManageSubscriptionsFeature,
            null
        )

    private fun updateCovidSection(withAnimation: Boolean) =
        updateSection(
            covidSection,
            withAnimation,
            CovidFeature,
            null
        )

    private fun updateSecuritySection(withAnimation: Boolean) =
        updateSection(
            securitySection,
            withAnimation,
            SecuritySettingFeature,
            null
        )

    /**
     * Shows the section only when both the feature check and the service check pass, for example
     * CallsAccountMenu enabled and VIDEOCALLS in mail-app mode. If either fails, the section is
     * hidden. A null section returns Unit without touching sectionHolder.
     */
    private fun updateSection(
        section: FolderListSection?,
        withAnimation: Boolean,
        feature: MailFeature?,
        service: DualModeService?,
    ): Unit = section?.let {
        if (isFeatureAvailable(feature) && isServiceAvailable(service)) {
            sectionHolder.showSection(it, withAnimation)
        } else {
            sectionHolder.hideSection(it, withAnimation)
        }
    } ?: Unit

    /**
     * Both flags are getters, so each use checks the mailbox context as it is at that moment.
     */
    private val isAddAccountButtonEnabled
        get() = isFeatureAvailable(AddAccountButtonInSignOutSectionFeature)

    private val isSignOutEnabled
        get() = isFeatureAvailable(SignOutInAccountMenuFeature)

    /**
     * Rebuilds without asking sectionHolder to refresh the adapter, unlike the rebuild during
     * refreshSections.
     */
    fun refreshSignOutOption() {
        rebuildSignOutSection(needRefreshAdapter = false)
    }

    /**
     * Replaces the whole sign-out block on every call, so repeated calls never pile up duplicate
     * sections.
     */
    private fun rebuildSignOutSection(needRefreshAdapter: Boolean) {
        val optionItems = mutableListOf<OptionsAdapter.OptionItemInfo>()
        // Removes the previous divider and sign-out section before clearing the list. Reversing
        // these two steps would leave the old sections on screen.
        sectionHolder.removeSections(sections)
        sections.clear()
        val signOutDivider = EmptyOptionDividerSection(
            context = activity(),
            divider = EmptyOptionDivider()
        )
        val addAccountOption = accountChooserView.createAddAccountOption()
        val signOutOption = accountChooserView.createSignOutOption()
        val isAddAccountEnabled = isAddAccountButtonEnabled
        // The divider is inserted only when the add-account option is shown. It is still recorded
        // in sections below, so the next rebuild passes it to removeSections either way.
        if (isAddAccountEnabled) {
            sectionHolder.insertSection(signOutDivider)
            optionItems.add(addAccountOption)
        }
        // Items go in a fixed order: add account, then migration (only in experiment EXP3 with
        // XmailMigrationOptionFeature enabled), then sign out. If every condition is false, the
        // section is still appended with an empty list.
        if (configuration.xmailMigrationEntryPointExp == Configuration.XmailMigrationEntryPointExp.EXP3
            && isFeatureAvailable(XmailMigrationOptionFeature)
        ) {
            val menuItem = optionItemInfoFactory.getSignOutSectionItem {
                startXmailMigration()
            }
            optionItems.add(menuItem)
        }
        if (isSignOutEnabled) {
            optionItems.add(signOutOption)
        }
        val accountDrawerSignOutSection =
            LeelooSignOutOptionSection(context(), optionItems, isSignOutEnabled)
        sections.addAll(listOf(signOutDivider, accountDrawerSignOutSection))
        sectionHolder.appendSection(accountDrawerSignOutSection, needRefreshAdapter)
    }

    /**
     * The Navigator turns the URL into a pending action, which runs on the main thread inside the
     * activity through ActivityContextExecutor.
     */
    private fun navigateToUrl(url: String) {
        val executor = ActivityContextExecutor(
            activity()
        )
        Locator.from(context())
            .locate(Navigator::class.java)
            .findPathFor(url)
            .observe(Schedulers.mainThread(), PendingActionObserver(executor))
    }

    /**
     * Works like navigateToUrl, but first puts the active login into the executor's extras under
     * account_login so the resolved screen opens for that account.
     */
    private fun openWebUrlInMailbox(url: String) {
        val executor = ActivityContextExecutor(
            activity()
        )
        executor.getExtras().putString("account_login", dataManager().activeLogin!!)
        Locator.from(context())
            .locate(Navigator::class.java)
            .findPathFor(url)
            .observe(Schedulers.mainThread(), PendingActionObserver(executor))
    }

    private fun reportBug() {
        feedBackViewModel.onReportBugClicked()
    }

    /**
     * Opens the help link in an authorized web view. The lambda sends the help-click analytics
     * with the settings source.
     */
    private fun openHelp() {
        StartAuthorizedWevViewActivityNavigator(
            activity(),
            activity().getString(R.string.help_link),
            true
        ) { MailAppDependencies.analytics(activity()).sendOnHelpClickedAnalytics("settings") }.navigate()
    }

    private fun openPersonalData() {
        activity().startActivity(
            Intent(
                activity(),
                PersonalDataSettingsActivity::class.java
            )
        )
    }

    private fun openInformationSettings() {
        activity().startActivity(
            Intent(
                activity(),
                InformationSettingsActivity::class.java
            )
        )
    }

    /**
     * Analytics is sent before navigation starts, and the session click is tracked after it is
     * queued.
     */
    private fun openCovidInfo() {
        analytics.sendCovidClickAnalytics()
        openWebUrlInMailbox(configuration.covidUrl)
        sessionTracker.trackClick("Covid")
    }

    private fun openDeveloperSettings() =
        activity().startActivity(Intent(activity(), DeveloperSettingsActivity::class.java))

    /**
     * When there is no active login, no activity starts and the click does nothing.
     */
    private fun openMiniApp() {
        dataManager().activeLogin?.let { login ->
            Intent(activity(), MiniappActivity::class.java)
                .putExtra("account_login", login)
                .also { activity().startActivity(it) }
        }
    }

    private fun openMailSettings() =
        activity().startActivity(
            Intent(
                activity(),
                MailSettingsActivity::class.java
            )
        )

    private fun openCloudSettings() =
        activity().startActivity(
            Intent(
                activity(),
                CloudSettingsActivity::class.java
            )
        )

    private fun openSecuritySettings() =
        activity().startActivity(
            Intent(
                activity(),
                SecuritySettingsActivity::class.java
            )
        )

    private fun openAppearanceSettings() =
        activity().startActivity(
            Intent(
                activity(),
                AppearanceSettingsActivity::class.java
            )
        )

    /**
     * Marks the settings entry as opened before the settings screen starts.
     */
    private fun openApplicationSettings() {
        settingsEntry().onOpened()
        activity().startActivity(Intent(activity(), ApplicationSettingsActivity::class.java))
    }

    /**
     * Gets an auth token from BaseModuleEntryPoint and hands it to BugReporter with the given uri,
     * using the MAIN URL variant.
     */
    fun sendBugReport(uri: Uri) {
        val authToken = BaseModuleEntryPoint.from(context()).getAuthToken()
        BugReporter.report(activity(), authToken, uri, BugReporter.UrlVariant.MAIN)
    }

    /**
     * Uses an implicit login action, but setPackage limits it to this app's own package, so no
     * other app can receive it. The extra tells the login flow that migration started from the
     * account settings entry.
     */
    private fun startXmailMigration() {
        analytics.onMigrationMenuItemClicked("migrate")
        activity().startActivity(
            Intent().apply {
                action = "ru.pelraro.auth.LOGIN"
                setPackage(activity().applicationContext.packageName)
                putExtra("login_extra_xmail_migration_from", "xmail-account-settings")
            }
        )
    }

    /**
     * Opens the AddressBook app through PortalKitHelper. This entry's visibility is governed by
     * updateAddressBookSection.
     */
    private fun openAddressBook() {
        PortalKitHelper.openApp(activity(), "AddressBook")
    }

    companion object
}
