/*
 * Builds the presenters for the fragments of one FragmentActivity, using the services passed to
 * its constructor and kept as fields for the factory's lifetime. Each create call returns a new
 * presenter. The personal-data presenter gets the data manager and the privacy-policy link read
 * from the activity's resources. The unknown-attachment presenter gets the activity itself, so
 * every presenter is tied to the activity this factory was made for.
 */
package ru.pelraro.presenter

import androidx.fragment.app.FragmentActivity
import park.outlook.sign.`in`.client.R
import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.calendar.api.navigation.CalendarFeature
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.dynamicfeature.DynamicFeatureRepository
import ru.pelraro.dynamicfeature.installer.BaseNavigatorImpl
import ru.pelraro.interactor.FeatureSupportProviderImpl
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.notes.api.navigation.NotesFeature
import ru.pelraro.portal.GlobalOfflineBundleUpdater
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.app.adapter.routing.Router
import ru.pelraro.portal.kit.BottomBarManager
import ru.pelraro.ui.attachmentsgallery.AttachHolder
import ru.pelraro.ui.attachmentsgallery.ConnectionStateProvider
import ru.pelraro.ui.attachmentsgallery.UnknownAttachPresenter
import ru.pelraro.ui.attachmentsgallery.UnknownAttachPresenterImpl
import ru.pelraro.ui.fragments.mailbox.filter.MailboxFolderNameProviderImpl
import ru.pelraro.ui.fragments.settings.personaldata.processing.PersonalDataProcessingPresenter
import ru.pelraro.util.StringResolverImpl
import ru.pelraro.util.relocation.LicenseAgreementConfigRepository

/** The presenters of a screen, over the app's services that PresenterFactoryCreator gathers. */
class PresenterFactoryImpl(
    private val activity: FragmentActivity,
    private val interactorFactory: InteractorFactory,
    private val analyticsManager: MailAppAnalytics,
    private val mailAppAnalytics: MailAnalyticsKt,
    private val dataManager: DataManager,
    private val configProvider: ConfigurationRepository,
    private val agreementRepository: LicenseAgreementConfigRepository,
    private val dynamicFeatureRepository: DynamicFeatureRepository,
    private val portalManager: PortalManager,
    private val bottomBarManager: BottomBarManager,
    private val featureSupportProvider: FeatureSupportProviderImpl,
    private val calendarFeature: CalendarFeature?,
    private val notesFeature: NotesFeature?,
    private val globalOfflineBundleUpdater: GlobalOfflineBundleUpdater,
    private val router: Router,
    private val stringResolver: StringResolverImpl,
    private val folderNameProvider: MailboxFolderNameProviderImpl,
    private val connectionStateProvider: ConnectionStateProvider,
    private val baseNavigator: BaseNavigatorImpl,
) : PresenterFactory {

    /**
     * The URL is looked up in the activity's string resources on each call rather than stored in
     * the factory.
     */
    override fun createPersonalDataProcessingPresenter(view: PersonalDataProcessingPresenter.View) =
        PersonalDataProcessingPresenter(view, dataManager, activity.getString(R.string.privacy_policy_url))

    /**
     * Builds an UnknownAttachPresenterImpl over the factory's activity, with the view and
     * attachment holder given here; a new one is made on each call.
     */
    override fun createUnknownAttachPresenter(
        view: UnknownAttachPresenter.View,
        login: String?,
        messageId: String?,
        threadId: String?,
        isVirtual: Boolean,
        attach: AttachHolder,
        profileId: Long,
    ): UnknownAttachPresenter = UnknownAttachPresenterImpl(activity, view, attach)
}
