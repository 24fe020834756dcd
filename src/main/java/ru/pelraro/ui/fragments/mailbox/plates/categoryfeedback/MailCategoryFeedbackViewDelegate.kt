/*
 * Decides whether a plate asking the user to confirm a message's category may be shown, fills it
 * in with the category name in bold, and passes the user's yes, no or don't-know answer to the
 * view model and to analytics. The host calls shouldShowPlate and then showPlate; the view model
 * calls back through setPlateVisible and onViewStateChanged. The shown flag, the analytics-sent
 * flag and the cached "new" flag live in the view model. The last-shown time is read from
 * SharedPreferences.
 */
package ru.pelraro.ui.fragments.mailbox.plates.categoryfeedback

import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import park.outlook.sign.`in`.client.R
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.InteractorAccessInvoker
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.util.log.Level
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogConfig

/**
 * Acts as the ViewDelegate of MailCategoryFeedbackViewModel and holds one plate view for its whole
 * life.
 */
@LogConfig(logLevel = Level.D, logTag = "MailCategoryFeedbackViewDelegate")
class MailCategoryFeedbackViewDelegate(
    private val activity: FragmentActivity,
    private val prefs: SharedPreferences,
    private val analytics: MailAppAnalytics,
    private val plateViewOwner: AbstractPlateDelegate.PlateViewOwner,
    private val viewDelegateOwner: CategoryFeedbackOwner,
    viewModelObtainer: ViewModelObtainer,
    accessor: InteractorAccessInvoker
) : MailCategoryFeedbackViewModel.ViewDelegate {

    private val log: Log = Log.getLog(MailCategoryFeedbackViewDelegate::class.java)
    /**
     * Read once at construction, so config changes made later are not seen by this instance.
     */
    private val feedbackConfig: Configuration.CategoryFeedbackConfig =
        ConfigurationRepository.from(activity).getConfiguration().mailConfig.categoryFeedbackConfig
    /**
     * Passes this delegate as owner so the view model can call setPlateVisible and
     * onViewStateChanged.
     */
    private val viewModel: MailCategoryFeedbackViewModel =
        viewModelObtainer.obtainViewModel(
            MailCategoryFeedbackViewModel::class.java,
            ownerViewDelegate = this,
            params = MailCategoryFeedbackViewModel.Params(accessor)
        )

    /**
     * Inflated on first use with no parent; every later call reuses the same view and its
     * listeners.
     */
    private val plateView: View by lazy { View.inflate(activity, R.layout.mail_view_category_feedback_plate, null) }

    /**
     * Compares against lowercase enum names, so "travel" passes but "Travel" fails, even though
     * findCategory would accept both.
     */
    private fun isValidCategory(category: String?): Boolean {
        if (category.isNullOrEmpty()) {
            return false
        }
        return categoryNames.contains(category)
    }

    /**
     * Joins the "categories" array with underscores, e.g. {"categories":["news","fees"]} gives
     * "news_fees". Null or empty input, a missing key, an empty array and any parse error all give
     * "no_categories".
     */
    private fun extractCategories(categoriesMeta: String?) : String {
        if (categoriesMeta.isNullOrEmpty()) {
            return "no_categories"
        }
        var result = "no_categories"
        try {
            val categoriesMetaJson = JSONObject(categoriesMeta)
            val categoriesList = categoriesMetaJson.optJSONArray("categories")?.jsonArrayToStrings()
            if (categoriesList != null) {
                result = if (categoriesList.isNotEmpty()) categoriesList.joinToString("_") else "no_categories"
            }
        } catch (e: Exception) {
            log.e("Can't parse meta category for category feedback")
            return "no_categories"
        }
        return result
    }

    /**
     * Returns null when the message has no category or its name matches no Category entry,
     * ignoring case; showPlate then shows nothing.
     */
    private fun getCategoryNameResId(messageContent: MailMessageContent): Int? {
        val category = messageContent.userFeedbackCategory
        if (category == null) {
            return null
        }
        val categoryEnum = findCategory(category)
        return when (categoryEnum) {
            Category.SOCIAL -> R.string.category_feedback_name_social
            Category.ORDER -> R.string.category_feedback_name_order
            Category.TRAVEL -> R.string.category_feedback_name_travel
            Category.FINANCE -> R.string.category_feedback_name_finance
            Category.REGISTRATION -> R.string.category_feedback_name_registration
            Category.EVENT -> R.string.category_feedback_name_event
            Category.NEWSLETTER -> R.string.category_feedback_name_newsletter
            Category.NEWS -> R.string.category_feedback_name_news
            Category.FEES -> R.string.category_feedback_name_fees
            else -> null
        }
    }

    private fun sendFeedback(feedback: MailCategoryFeedbackViewModel.ConfirmAction, messageContent: MailMessageContent) {
        viewModel.sendFeedback(
            feedback = feedback,
            category = messageContent.userFeedbackCategory,
            messageId = messageContent.id
        )
    }

    /**
     * Bolds the first place the category name occurs in the formatted title. Click listeners are
     * set again on each bind, so they capture the latest messageContent.
     */
    private fun bindPlate(@StringRes categoryResId: Int, messageContent: MailMessageContent) {
        val categoryName = activity.resources.getString(categoryResId)
        val plateText = activity.resources.getString(R.string.category_feedback_title_text, categoryName)
        val plateTextSpannableBuilder = SpannableStringBuilder(plateText)
        val boldStartPosition = plateText.indexOf(categoryName)
        val boldEndPosition = boldStartPosition + categoryName.length
        plateTextSpannableBuilder.setSpan(StyleSpan(Typeface.BOLD), boldStartPosition, boldEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val view = getPlateView()
        view.findViewById<TextView>(R.id.plate_title)?.text = plateTextSpannableBuilder
        view.findViewById<View>(R.id.plate_yes_button)?.setOnClickListener { onYesClicked(messageContent, it) }
        view.findViewById<View>(R.id.plate_no_button)?.setOnClickListener { onNoClicked(messageContent, it) }
        view.findViewById<View>(R.id.plate_dontknow_button)?.setOnClickListener { onDontKnowClicked(messageContent, it) }
    }

    /**
     * Sends feedback before the click is tracked.
     */
    private fun onYesClicked(messageContent: MailMessageContent, view: View) {
        sendFeedback(feedback = MailCategoryFeedbackViewModel.ConfirmAction.YES, messageContent = messageContent)
        trackClick("yes", messageContent = messageContent)
    }

    /**
     * Works the same way as a yes answer, but sends ConfirmAction.NO.
     */
    private fun onNoClicked(messageContent: MailMessageContent, view: View) {
        sendFeedback(feedback = MailCategoryFeedbackViewModel.ConfirmAction.NO, messageContent = messageContent)
        trackClick("no", messageContent = messageContent)
    }

    /**
     * Skips the feedback through the view model and sends nothing to it, but still tracks the
     * click.
     */
    private fun onDontKnowClicked(messageContent: MailMessageContent, view: View) {
        viewModel.skipFeedback()
        trackClick("dont_know", messageContent = messageContent)
    }

    /**
     * Recomputes the category list from the raw meta on every click, so analytics gets the same
     * values as at show time.
     */
    private fun trackClick(clickValue: String, messageContent: MailMessageContent) {
        val categoriesAntispam = extractCategories(messageContent.rawCategoriesMeta)
        val category = messageContent.userFeedbackCategory

        analytics.onCategoryFeedbackPlateClicked(
            clickValue,
            category,
            categoriesAntispam,
            isCategoryMatching(category, categoriesAntispam)
        )
    }

    /**
     * Shows the plate only when visibility is asked for and the view model has not yet marked it
     * shown. In every other case it hides the plate, including a request to show one that is
     * already shown.
     */
    override fun setPlateVisible(isVisible: Boolean) {
        if (isVisible && !viewModel.isPlateShown()) {
            plateViewOwner.showPlateView(getPlateView())
        } else {
            plateViewOwner.hidePlateView(getPlateView())
        }
    }

    /**
     * Handles a result once: it shows a message for Error or Success, then resetResult clears it
     * so the next state does not show it again.
     */
    override fun onViewStateChanged(viewState: MailCategoryFeedbackInteractor.MailCategoryFeedbackViewState) {
        viewState.result?.let {
            if (it == CategoryFeedbackResult.Error) {
                viewDelegateOwner.showMessage(R.string.category_feedback_error)
            } else if (it == CategoryFeedbackResult.Success) {
                viewDelegateOwner.showMessage(R.string.category_feedback_sent)
            }
            viewModel.resetResult()
        }

        // Disables all three buttons while a request is in progress, so answers cannot be sent
        // twice.
        val isActionEnabled = !viewState.isInProgress
        getPlateView().findViewById<View>(R.id.plate_yes_button)?.isEnabled = isActionEnabled
        getPlateView().findViewById<View>(R.id.plate_no_button)?.isEnabled = isActionEnabled
        getPlateView().findViewById<View>(R.id.plate_dontknow_button)?.isEnabled = isActionEnabled
    }

    /**
     * Binds the plate each time it is called. onPlateShown and the shown-event analytics run only
     * the first time, and the analytics also has its own sent flag.
     */
    fun showPlate() {
        val messageContent = viewDelegateOwner.messageContent
        if(messageContent == null) {
            return
        }
        // Only plate value 1 is displayed here.
        if (messageContent.userFeedbackPlate != 1) {
            log.d("Wrong User Feedback Plate")
            return
        }
        val categoryNameResId = getCategoryNameResId(messageContent)
        if(categoryNameResId == null) {
            return
        }
        bindPlate(categoryNameResId, messageContent)
        if (!viewModel.isPlateShown()) {
            log.i("User Feedback Plate should be shown")
            viewModel.onPlateShown()
            if (!viewModel.isAnalyticsSent()) {
                val category = messageContent.userFeedbackCategory
                val categoriesAntispam = extractCategories(messageContent.rawCategoriesMeta)
                analytics.onCategoryFeedbackPlateShown(
                    category,
                    categoriesAntispam,
                    isCategoryMatching(category, categoriesAntispam)
                )
                viewModel.setAnalyticsSent(true)
            }
        }
    }

    /**
     * Checks run in this order: the feature is enabled and not already shown; content exists; the
     * plate value is both in the config and in allowedPlateValues; the frequency limit; the
     * message is new; the category is valid.
     */
    fun shouldShowPlate() : Boolean {
        if (!feedbackConfig.isEnabled || viewModel.isPlateShown()) {
            return false
        }
        val messageContent = viewDelegateOwner.messageContent
        if(messageContent == null) {
            return false
        }
        if (!feedbackConfig.plateValues().contains(messageContent.userFeedbackPlate) ||
            !allowedPlateValues.contains(messageContent.userFeedbackPlate)) {
            return false
        }
        // The 24-hour limit applies only when the config turns frequency limiting on.
        if (feedbackConfig.isFrequencyLimited && wasShownRecently()) {
            return false
        }
        // The new flag is cached in the view model on first check, so a message marked read while
        // open still counts as new. With no header info and no cache, it returns false without
        // caching anything.
        val isNew: Boolean
        if (viewModel.hasStoredNewFlag()) {
            isNew = viewModel.storedNewFlag()
        } else {
            val headerInfo = viewDelegateOwner.headerInfo ?: return false
            isNew = headerInfo.isNew
            viewModel.setNewFlag(isNew)
        }
        if (!isValidCategory(messageContent.userFeedbackCategory) || !isNew) {
            return false
        }
        log.d("User Feedback Plate can be shown")
        return true
    }

    /**
     * A missing pref gives 0, so a plate never shown counts as long ago. Example: shown at T, now
     * T+3600000; 3600000 is below 86400000, so it was shown recently.
     */
    private fun wasShownRecently() : Boolean {
        val currentTime = System.currentTimeMillis()
        val lastShowingDate = prefs.getLong("mail_category_feedback_last_shown_date", 0)
        // 24 hours
        val frequency = 86400 * 1000L
        val timeAfterLastShowing = currentTime - lastShowingDate
        return timeAfterLastShowing < frequency
    }

    fun hidePlate() {
        plateViewOwner.hidePlateView(getPlateView())
    }

    /**
     * Uppercases the name so that lowercase names from the message match enum constants; an
     * unknown name gives null.
     */
    private fun findCategory(categoryName: String): Category? {
        return try {
            Category.valueOf(categoryName.uppercase())
        } catch (ex: IllegalArgumentException) {
            null
        }
    }

    @JvmName("plateViewOnce")
    private fun getPlateView(): View {
        return plateView
    }

    /**
     * A blank category never matches. The check is a plain substring test, so "news" matches
     * "newsletter_order".
     */
    private fun isCategoryMatching(
        category: String,
        categoriesAntispam: String
    ): Boolean {
        return (!category.isBlank()
                && categoriesAntispam.contains(category))
    }

    /**
     * Implemented by the host, which supplies the current message, its header info and a way to
     * show a message from a string resource id.
     */
    interface CategoryFeedbackOwner {
        val messageContent: MailMessageContent?

        fun showMessage(messageId: Int)

        val headerInfo: HeaderInfo?
    }

    companion object {
        /**
         * Checked together with the config's plate values, so a value counts only if it is listed
         * in both.
         */
        private val allowedPlateValues = arrayOf(1)
        /**
         * Lowercase names used by isValidCategory.
         */
        private val categoryNames = Category.values().map { category ->
            category.name.lowercase()
        }
        private enum class Category {
            ORDER,
            TRAVEL,
            FINANCE,
            REGISTRATION,
            EVENT,
            FEES,
            SOCIAL,
            NEWS,
            NEWSLETTER
        }
    }
}
