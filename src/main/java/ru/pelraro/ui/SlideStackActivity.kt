/*
 * The main screen of a signed-in account, the one that the splash and the login open. It joins the
 * screen's chrome: the slide-stack toolbar configuration (the portal one in portal mode) and its
 * toolbar manager, the status bar,
 * the theme picture with its toolbar animator, the backdrop (the front layer over the back layer,
 * in a coordinator), the bottom bar and the folder list drawer, its ad banners below the folders.
 * On a fresh start it offers the promo sheet whose provider says it is due and the analyse-data
 * agreement when the account has not answered it, and it tells of a new user agreement once; the
 * VK ID bind promo shows in its bottom_sheet_container when its view model says it is due. The
 * mail list of the current folder is in the front layer's fadable_front_layout. The actions button
 * opens the new-actions menu, the account button the account menu (LeelooOptionsView).
 */
package ru.pelraro.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.analyzeDataFromLetters.presentation.dialog.AnalyzeDataAgreementDialog
import ru.pelraro.analyzeDataFromLetters.presentation.viewModel.AnalyzeDataAgreementViewModel
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.fragments.mailbox.FolderMailsFragment
import ru.pelraro.fragments.mailbox.SearchMailsFragment
import ru.pelraro.logic.content.MailBoxFolderEntry
import com.j256.ormlite.stmt.SelectArg
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.database.MergeChunkToDb
import ru.pelraro.mailbox.cmd.database.MergeFolders
import ru.pelraro.mailbox.cmd.server.RequestMessagesCommand
import ru.pelraro.ui.fragments.adapter.folders.holders.FolderHolder
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.design.theme.ThemeImageView
import ru.pelraro.mailapp.R
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.march.viewmodel.observe
import ru.pelraro.newUserAgreement.presentation.viewModel.NewUserAgreementEvent
import ru.pelraro.newUserAgreement.presentation.viewModel.NewUserAgreementViewModel
import ru.pelraro.portal.PortalManager
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.snackbar.SnackbarUpdater
import ru.pelraro.ui.auth.universal.vkidbindpromo.implementations.EmailBinderPromoDelegate
import ru.pelraro.ui.snackbar.MailSnackbarUpdaterImpl
import ru.pelraro.portal.dual.ServiceModeResolver
import ru.pelraro.portal.kit.PortalAppLifecycleTracker
import ru.pelraro.portal.kit.theme.Themes
import ru.pelraro.ui.account.AccountChooserView
import ru.pelraro.ui.bottombar.BottomBar
import ru.pelraro.ui.bottomsheet.StatusBarIconManager
import ru.pelraro.ui.fragments.mailbox.PromoSheetShowObservable
import ru.pelraro.ui.fragments.adapter.OptionsAdapter
import ru.pelraro.ui.fragments.adapter.folders.FoldersAdapter
import ru.pelraro.ui.fragments.adapter.folders.holders.HeaderHolder
import ru.pelraro.ui.fragments.mailbox.newactions.NewActionsFragment
import ru.pelraro.ui.fragments.mailbox.newmail.feedback.FeedbackViewModel
import ru.pelraro.ui.fragments.view.statusbar.DefaultStatusBar
import ru.pelraro.ui.fragments.view.statusbar.SlideStackStatusBar
import ru.pelraro.ui.fragments.view.toolbar.base.LeelooSupportToolbarManager
import ru.pelraro.ui.fragments.view.toolbar.theme.PortalToolbarConfiguration
import ru.pelraro.ui.fragments.view.toolbar.theme.SlideStackToolbarConfiguration
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarAnimator
import ru.pelraro.ui.navigation.DrawerDelegate
import ru.pelraro.ui.options.LeelooOptionsView
import ru.pelraro.ui.portal.DrawerType
import ru.pelraro.ui.promosheet.OncePromoSheetProvider
import ru.pelraro.ui.promosheet.PortalPromoSheet
import ru.pelraro.ui.promosheet.PromoSheetProvider
import ru.pelraro.ui.promosheet.marusia.MarusiaPromoSheet
import ru.pelraro.ui.promosheet.xmailmigration.XmailMigrationPromoSheetProvider
import ru.pelraro.uikit.animation.ToolBarAnimator
import ru.pelraro.util.DarkThemeUtils
import ru.pelraro.utils.Locator

@AndroidEntryPoint(BaseMailActivity::class)
class SlideStackActivity : Hilt_SlideStackActivity(), DrawerDelegate, EditModeListener, FolderHolder.FolderCleanButtonPressedListener,
    SnackbarUpdater {

    private lateinit var toolbarManager: LeelooSupportToolbarManager
    private lateinit var backDropDelegate: BackDropDelegateImpl
    private lateinit var bottomBar: BottomBar
    private lateinit var foldersDrawer: BottomSheetBehavior<View>
    private lateinit var accountDrawer: BottomSheetBehavior<View>
    private lateinit var optionsView: LeelooOptionsView
    private lateinit var fadeDelegate: FadeDelegate
    private lateinit var statusBarManager: StatusBarIconManager
    private val bottomBarAccessibility = BottomAppBarAccessibilityDelegate()
    private val foldersAdapter = FoldersAdapter(this)
    private val bannersAdapter by lazy { AdEntryPoint.bannersAdapter(this) }
    private val foldersManager by lazy { CommonDataManager.from(this).getFoldersManager() }
    private val analyzeDataAgreementViewModel: AnalyzeDataAgreementViewModel by viewModels()
    private val newUserAgreementViewModel: NewUserAgreementViewModel by viewModels()
    private val snackbarUpdater by lazy { MailSnackbarUpdaterImpl(findViewById(android.R.id.content), layoutInflater, this, true) }

    @Inject
    lateinit var promoSheetShowObservable: PromoSheetShowObservable
    /** Takes the theme changes of the main screen (the theme picker's choice). */
    lateinit var themeToolbarAnimator: ThemeToolbarAnimator
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.slide_stack_activity)
        val configuration = if (Locator.locate(this, PortalManager::class.java).isPortalModeActive()) {
            PortalToolbarConfiguration(this)
        } else {
            SlideStackToolbarConfiguration(this)
        }
        statusBarManager = StatusBarIconManager(
            this, if (DarkThemeUtils.isDarkThemeActive(this)) DefaultStatusBar else SlideStackStatusBar
        )

        val toolbar = findViewById<CustomToolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setCustomView(configuration.getSpinnerCustomLayout())
        actionBar.customView.findViewById<View>(R.id.icon_search)!!.setOnClickListener {
            startActivity(Intent(this, SearchHostActivity::class.java).putExtra(SearchMailsFragment.EXTRA_SEARCH_VIEW_LEFT_OFFSET, it.left))
        }
        val toolbarLayout = findViewById<ViewGroup>(R.id.toolbar_layout)!!
        toolbarManager = LeelooSupportToolbarManager(this, configuration, toolbar)
        toolbarManager.adjustToolbarMargin(actionBar.customView)
        toolbarManager.updateToolbar()

        backDropDelegate = BackDropDelegateImpl(
            this, statusBarManager, toolbarLayout, ToolBarAnimator(toolbarLayout), configuration, false
        )
        backDropDelegate.init(savedInstanceState, findViewById<CoordinatorLayout>(R.id.coordinator_layout)!!)
        bottomBar = findViewById<BottomBar>(R.id.bottom_bar)!!
        backDropDelegate.setBottomToolBar(bottomBar)
        backDropDelegate.registerListener()
        backDropDelegate.restoreState(savedInstanceState)

        themeToolbarAnimator = ThemeToolbarAnimator(
            this, statusBarManager, configuration, findViewById<ThemeImageView>(R.id.theme_image)!!, actionBar,
            toolbarManager, savedInstanceState == null, false, this, null, false, false
        )
        themeToolbarAnimator.restoreState(savedInstanceState)
        themeToolbarAnimator.setBackDropDelegate(backDropDelegate)

        // a sent message's screen opens the folder that it names (the Sent folder)
        intent.getLongExtra("folder_id", -1).takeIf { it >= 0 }?.let { foldersManager.setCurrentFolderId(it) }
        setUpMailList(savedInstanceState)
        setUpFolders()
        bottomBar.getActionsButton().setOnClickListener { NewActionsFragment().show(supportFragmentManager, NEW_ACTIONS_TAG) }
        setUpAccountMenu()
        listOf(bottomBar.getFoldersButton(), bottomBar.getActionsButton(), bottomBar.getAccountButton())
            .forEach { bottomBarAccessibility.setupAccessibility(it) }

        // the migration promo reads the signed-in account; one promo sheet at a time, the first that is due
        if (savedInstanceState == null && CommonDataManager.from(this).getActiveLogin() != null) {
            val config = ConfigurationRepository.from(this).getConfiguration()
            val portalManager = Locator.locate(this, PortalManager::class.java)
            showPromo(
                XmailMigrationPromoSheetProvider(
                    this, MailAppDependencies.analytics(this), CommonDataManager.from(this), config.getXmailPromoConfig()
                ),
                OncePromoSheetProvider(this, "MarusiaPromoSheet",
                    { config.isMarusiaPromoPopupEnabled() && !config.isMarusiaAndCallsDisabled() }) { MarusiaPromoSheet() },
                OncePromoSheetProvider(this, "PortalPromoSheet",
                    { portalManager.isPortalToggleAvailable() && !portalManager.isPortalModeActive() }) { PortalPromoSheet() }
            )
            if (analyzeDataAgreementViewModel.shouldShowAgreement()) {
                AnalyzeDataAgreementDialog().show(supportFragmentManager, AnalyzeDataAgreementDialog.TAG)
            }
        }
        showNewUserAgreementNotice()
        EmailBinderPromoDelegate(this, ViewModelObtainer(this, this))
    }

    override fun showSnackbar(params: SnackbarParams) = snackbarUpdater.showSnackbar(params)

    override fun updateSnackbar(oldState: SnackbarParams, newState: SnackbarParams) = snackbarUpdater.updateSnackbar(oldState, newState)

    override fun removeSnackbar(params: SnackbarParams) = snackbarUpdater.removeSnackbar(params)

    /**
     * The notice of the new user agreement, once, when no promo sheet is on the screen; while the
     * folder list is open it is tried again later. Its action opens the agreement's details.
     */
    private fun showNewUserAgreementNotice() {
        observe(newUserAgreementViewModel.shouldNotifyNewAgreement()) { notify ->
            if (notify && isDrawerOpen()) {
                newUserAgreementViewModel.onNotifyIsUnavailable()
            } else if (notify) {
                Snackbar.make(findViewById<View>(android.R.id.content)!!, R.string.new_user_agreement_notice, Snackbar.LENGTH_LONG)
                    .setAction(R.string.new_user_agreement_details) { newUserAgreementViewModel.onShowDetailsClick() }
                    .show()
                newUserAgreementViewModel.onNewUserAgreementNotified()
            }
        }
        observe(newUserAgreementViewModel.events) { event ->
            if (event is NewUserAgreementEvent.OpenDetails) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
        }
    }

    /**
     * The mail list of the current folder in the front layer, scrolling it. It is put in before the
     * drawers, so that an open drawer takes the back press first.
     */
    private fun setUpMailList(savedInstanceState: Bundle?) {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f is FolderMailsFragment) backDropDelegate.attachRecyclerView(layoutInflater, null, state, f.recyclerView)
            }
        }, false)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fadable_front_layout, FolderMailsFragment()).commitNow()
        }
    }

    /**
     * The folders button opens the folder list over the dimmed screen, or closes it; choosing a
     * folder makes it the current one (the first folder until one is chosen) and closes the list.
     */
    private fun setUpFolders() {
        fadeDelegate = FadeDelegate(this)
        findViewById<RecyclerView>(R.id.folder_list)!!.adapter = ConcatAdapter(foldersAdapter, bannersAdapter)
        foldersDrawer = BottomSheetBehavior.from(findViewById<View>(R.id.folders_drawer)!!)
        foldersDrawer.state = BottomSheetBehavior.STATE_HIDDEN
        val closeFolders = onBackPressedDispatcher.addCallback(this, false) { foldersDrawer.state = BottomSheetBehavior.STATE_HIDDEN }
        foldersDrawer.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                closeFolders.isEnabled = newState != BottomSheetBehavior.STATE_HIDDEN
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    fadeDelegate.clearOverlays()
                    bottomBarAccessibility.onHideDrawer(this@SlideStackActivity, DrawerType.Folders, bottomBar)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bottomBar.getFoldersButton().setOnClickListener {
            if (isDrawerOpen()) {
                foldersDrawer.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                showFolders()
                syncFolders()
                fadeDelegate.applyFade()
                foldersDrawer.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        showFolders()
    }

    /**
     * The account menu: its sections in the order of the menu, refreshed for the account each time
     * the account button opens it.
     */
    private fun setUpAccountMenu() {
        val dataManager = CommonDataManager.from(this)
        val options = OptionsAdapter()
        var updateServicesDivider: (Boolean) -> Unit = {}
        val feedbackViewModel = ViewModelProvider(this)[FeedbackViewModel::class.java]
        feedbackViewModel.reportBugRequests.observe(this) { startActivity(Intent(this, FeedbackActivity::class.java)) }
        optionsView = LeelooOptionsView(
            this, this, dataManager, options, ServiceModeResolver(Locator.locate(this, PortalManager::class.java)),
            AccountChooserView(this, dataManager), PortalAppLifecycleTracker(this), feedbackViewModel
        ) { updateServicesDivider(it) }
        optionsView.apply {
            addAppearanceSection(options)
            addSettingsSection(bottomBar.getAccountButton(), options)
            addPersonalDataSection(options)
            addMailboxSettingsSection(options)
            addLoginAndSecuritySection(options)
            addCloudSettingsSection(options)
            updateServicesDivider = addOptionGroup(
                options, R.string.options_group_services,
                { addMiniAppSection(options) }, { addCallsSection(options) }, { addAddressBookSection(options) }
            )
            addCovidSection(options)
            addCleanMasterSection(options)
            addBugReportSection(options)
            addOptionMigrateXmail(options, false)
            addSwipeSortSection(options)
            addHelpSection(options)
            addInformationSection(options)
            addDeveloperSettingsSection(options)
            refreshSignOutOption()
        }
        findViewById<ListView>(R.id.account_menu)!!.adapter = options
        accountDrawer = BottomSheetBehavior.from(findViewById<View>(R.id.account_drawer)!!)
        accountDrawer.state = BottomSheetBehavior.STATE_HIDDEN
        val closeMenu = onBackPressedDispatcher.addCallback(this, false) { accountDrawer.state = BottomSheetBehavior.STATE_HIDDEN }
        accountDrawer.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                closeMenu.isEnabled = newState != BottomSheetBehavior.STATE_HIDDEN
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    fadeDelegate.clearOverlays()
                    statusBarManager.showDeferredIconState()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bottomBar.getAccountButton().setOnClickListener {
            optionsView.onMailboxContextChanged(dataManager.getMailboxContext())
            fadeDelegate.applyFade()
            accountDrawer.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun showFolders() {
        showFolderRows()
        bannersAdapter.reload(this, lifecycleScope)
    }

    /** The stored folders in the list and the current one's name in the toolbar; the banners below stay. */
    private fun showFolderRows() {
        val folders = foldersManager.getFolders()
        if (folders.none { it.id == foldersManager.getCurrentFolderId() }) {
            folders.firstOrNull()?.let { foldersManager.setCurrentFolderId(it.id) }
        }
        val current = folders.firstOrNull { it.id == foldersManager.getCurrentFolderId() }
        title = current?.name
        val login = CommonDataManager.from(this).getActiveLogin()
        foldersAdapter.setItems(listOfNotNull(login?.let { HeaderHolder.HeaderItem(it) }) + folders, current?.id)
    }

    /**
     * The folders as the server has them now, with their counts, stored and shown: the server
     * commands that the app submitted before (marks, moves, deletes) run first, on the same thread.
     */
    private fun syncFolders() {
        val dataManager = CommonDataManager.from(this)
        val login = dataManager.getActiveLogin() ?: return
        val context = dataManager.mailboxContext
        // no IMAP client is in the app (ImapTransport): such an account keeps the folders that it has
        if (context.profile.transportType == MailboxProfile.TransportType.IMAP) return
        dataManager.submitRequest(context.transport.createLoadFoldersCommand(this, context)) { command ->
            @Suppress("UNCHECKED_CAST")
            val folders = (command.result as? CommandStatus.OK<List<MailBoxFolder>>)?.data ?: return@submitRequest
            dataManager.submitRequest(MergeFolders(this, MergeChunkToDb.Chunk(folders, login))) { showFolderRows() }
        }
    }

    override fun onFolderClick(folder: MailBoxFolderEntry) {
        foldersManager.setCurrentFolderId(folder.id)
        showFolders()
        (supportFragmentManager.findFragmentById(R.id.fadable_front_layout) as FolderMailsFragment).showFolder()
        foldersDrawer.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * A folder's Clean: the messages that the server lists in it are removed on the server, its
     * stored messages and counters here, and the list shows it again.
     */
    override fun onCleanButtonPressed(folder: MailBoxFolderEntry) {
        val dataManager = CommonDataManager.from(this)
        val login = dataManager.getActiveLogin() ?: return
        dataManager.submitRequest(RequestMessagesCommand(this, dataManager.mailboxContext, folder.id)) { command ->
            @Suppress("UNCHECKED_CAST")
            val headers = (command.result as? CommandStatus.OK<List<MailMessage>>)?.data ?: return@submitRequest
            dataManager.removeSpamMessages(headers.map { it.messageId }, headers.map { login }, true)
            val mails = MailContentProvider.getMailsDao(this)
            mails.delete(mails.queryForFieldValuesArgs(mapOf(MailMessage.COL_NAME_ACCOUNT to login, MailMessage.COL_NAME_FOLDER_ID to folder.id)))
            MailContentProvider.getFoldersDao(this).updateBuilder().apply {
                updateColumnValue("messages_count", SelectArg(0))
                updateColumnValue("unread_count", SelectArg(0))
                where().eq(MailBoxFolder.COL_NAME_ACCOUNT, SelectArg(login)).and().eq(MailBoxFolder.COL_NAME_SERVER_ID, folder.id)
            }.update()
            showFolders()
            // after the removal, so that a load that the opened list started before can't keep the old count
            syncFolders()
            if (folder.id == foldersManager.getCurrentFolderId()) {
                (supportFragmentManager.findFragmentById(R.id.fadable_front_layout) as FolderMailsFragment).showFolder()
            }
        }
    }

    private fun showPromo(vararg providers: PromoSheetProvider) = lifecycleScope.launch {
        providers.firstOrNull { it.isPromoAvailable() }?.let { provider ->
            val sheet = provider.createPromoSheet()
            sheet.show(supportFragmentManager, PROMO_SHEET_TAG)
            promoSheetShowObservable.onShown(sheet)
            provider.onPromoShown()
        }
    }

    override fun onResume() {
        super.onResume()
        syncFolders()
        // the theme that the appearance settings stored for the account
        themeToolbarAnimator.updateTheme(Themes.of(this, CommonDataManager.from(this).getMailboxContext().profile?.theme))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarManager.inflateMenu(menu, menuInflater)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        backDropDelegate.onSaveInstanceState(outState)
        themeToolbarAnimator.saveState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        backDropDelegate.unregisterListener()
    }

    override fun isDrawerOpen(): Boolean =
        foldersDrawer.state != BottomSheetBehavior.STATE_HIDDEN || accountDrawer.state != BottomSheetBehavior.STATE_HIDDEN

    /** The toolbar shows the screen's title: the folder's name, or the selection's count in edit mode. */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        supportActionBar?.customView?.findViewById<TextView>(R.id.toolbar_folder_name)?.text = title
    }

    /** The mail list tells the screen when it enters or leaves selection; leaving it names the folder again. */
    override fun onEditModeChanged(isEditMode: Boolean) {
        backDropDelegate.onEditModeChanged(isEditMode)
        if (!isEditMode) title = foldersManager.getFolders().firstOrNull { it.id == foldersManager.getCurrentFolderId() }?.name
    }

    private companion object {
        const val PROMO_SHEET_TAG = "promo_sheet"
        const val NEW_ACTIONS_TAG = "new_actions"
    }
}
