/*
 * Shows one message inside a host activity that must implement both SmartReplyInterface and
 * AccessorHolder, because both are cast from requireActivity(). onViewCreated hands the host's
 * accessor and header to the view model and wires the read box, the recipient toggle and the
 * thread menu. While the view is started it collects the loading effects, the message content, the
 * image-hidden state and the translate requests. Each content value rebinds the header, address
 * bubbles, body, attachment rows and category plate, then has the menu prepared again. Menu items
 * read messageContent, so they stay hidden until content arrives; menu taps go to MenuViewModel as
 * events.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.Attach
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.mailapp.R
import ru.pelraro.mailbox.cmd.server.RemoveThreadCmd
import ru.pelraro.mailbox.cmd.server.ThreadPostBaseParams
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.ui.ForwardMessageActivity
import ru.pelraro.ui.NewMailActivity
import ru.pelraro.ui.attachmentsgallery.AttachmentsGalleryActivity
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyViewImpl
import ru.pelraro.ui.fragments.mailbox.mailview.MailViewAccessibilityDelegate
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailViewViewModel
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailsLoadingViewModel
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MenuViewModel
import ru.pelraro.ui.fragments.mailbox.newmail.BubbleView
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.categoryfeedback.MailCategoryFeedbackViewDelegate
import ru.pelraro.ui.fragments.view.AddressViewModel
import ru.pelraro.ui.fragments.view.ThreadHeaderPopupWindow
import ru.pelraro.util.address.AddressParser

/**
 * The mail view: a message of the host's header, loaded from the mail server. It shows the
 * subject, the sender, the other recipients behind a toggle, the date, the body (its images held
 * back as the "show images" setting says, until the menu shows them), the attachments (a tap
 * opens the attachment's page), the category plate when the server asks, and the fast reply panel
 * when its mode is on. The menu also hands the text to a translator when the message is in
 * another language than the device's.
 */
@AndroidEntryPoint(FastReplyMenuFragment::class)
class MailViewFragment : Hilt_MailViewFragment(), MailCategoryFeedbackViewDelegate.CategoryFeedbackOwner,
    AbstractPlateDelegate.PlateViewOwner, MenuViewModel.Callbacks {

    private val mailViewViewModel: MailViewViewModel by viewModels()
    /**
     * Its effect flow drives the progress and error views, and onEffect reloads the message info
     * when mails are loaded.
     */
    private val mailsLoadingViewModel: MailsLoadingViewModel by viewModels()
    private val accessibility = MailViewAccessibilityDelegate()
    /**
     * Lazy because requireContext() throws before the fragment is attached; its first read is in
     * onViewCreated, where the feedback delegate is built.
     */
    private val analytics by lazy { MailAppDependencies.analytics(requireContext()) }
    /**
     * Assigned in onViewCreated before the content collector is launched, so bindContent can use
     * it without checking.
     */
    private lateinit var feedbackDelegate: MailCategoryFeedbackViewDelegate
    /**
     * Set in onCreateView and used for every view lookup made outside onViewCreated.
     */
    private lateinit var root: View

    /**
     * Not stored; it is read through mailViewViewModel on each access.
     */
    private val menuViewModel: MenuViewModel
        get() = mailViewViewModel.menuViewModel

    /**
     * Null until the content flow has a value; showBody, the menu, forward and thread delete all
     * return early or hide items on null.
     */
    override val messageContent: MailMessageContent?
        get() = mailViewViewModel.messageInfoViewModel.content.value

    /**
     * Asks the host on each read; a host that is not a SmartReplyInterface makes this throw
     * ClassCastException.
     */
    override val headerInfo: HeaderInfo?
        get() = (requireActivity() as SmartReplyInterface).getHeaderInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the options-menu callbacks below are not called for this fragment.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.mail_view_fragment, container, false).also { root = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same accessor goes to the view model and to the feedback delegate, so both run their
        // actions through the host's checks.
        val accessor = (requireActivity() as AccessorHolder).getInteractorAccessor()
        mailViewViewModel.forwardAccess(accessor)
        // Set before the collectors and the refresh below are started.
        mailViewViewModel.messageInfoViewModel.headerInfo = headerInfo
        // Registers this fragment as the receiver of the menu view model's callbacks.
        menuViewModel.callbacks = this
        // This fragment is passed twice: once as the feedback owner, and once as the plate owner
        // whose showPlateView and hidePlateView put the plate into the plates container.
        feedbackDelegate = MailCategoryFeedbackViewDelegate(
            requireActivity(), PreferenceManager.getDefaultSharedPreferences(requireContext()), analytics,
            this, this, ViewModelObtainer(this, requireContext()), accessor
        )
        // Until the content loads, the subject comes from the header; bindContent later replaces
        // it with the content's own subject.
        headerInfo?.let { view.findViewById<TextView>(R.id.mail_view_subject).text = it.subject }
        val read = view.findViewById<CheckBox>(R.id.mail_view_read)
        accessibility.setCheckboxReadMailRole(read)
        // The listener also fires on changes made in code: bindContent checking the box marks the
        // message read, and MARK_UNREAD unchecking it clears the read mark. Setting the value the
        // box already has fires nothing.
        read.setOnCheckedChangeListener { _, isRead -> markRead(isRead) }
        val toggle = view.findViewById<ToggleButton>(R.id.mail_view_header_toggle)
        accessibility.prepareHeaderToggleButton(toggle)
        // Checked shows the recipients block; unchecked takes it out of the layout (GONE).
        toggle.setOnCheckedChangeListener { _, isChecked ->
            view.findViewById<View>(R.id.mail_view_recipients).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // The chosen action is handled together with the read box, so mark-unread goes through the
        // same listener as a tap.
        view.findViewById<View>(R.id.mail_view_thread_actions).setOnClickListener { anchor ->
            ThreadHeaderPopupWindow(requireContext(), anchor) { action -> onThreadAction(action, read) }.show()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view stops and launched again when it starts.
            // imagesHidden is a StateFlow, so its collector runs showBody at once on each start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { mailsLoadingViewModel.effect.collect { onEffect(it) } }
                // A null content is skipped, which leaves the header subject in place and the
                // other fields empty.
                launch { mailViewViewModel.messageInfoViewModel.content.collect { it?.let(::bindContent) } }
                launch { menuViewModel.showHiddenImagesInteractor.imagesHidden.collect { showBody() } }
                launch { menuViewModel.translateInteractor.requests.collect { startTranslator(it) } }
            }
        }
        // Loads only when the view model holds no content yet, so a view re-created over a kept
        // view model shows the held message without a new request.
        if (messageContent == null) {
            mailViewViewModel.refreshMessageInfo()
        }
    }

    /**
     * Every effect sets both views. Progress shows only for OtherMailsScheduled and the error only
     * for NoMailsToLoad, so any other effect hides both; MailsLoaded also reloads the message
     * info.
     */
    private fun onEffect(effect: MailsLoadingViewModel.Effect) {
        root.findViewById<View>(R.id.mail_view_progress).visibility =
            if (effect == MailsLoadingViewModel.Effect.OtherMailsScheduled) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.mail_view_error).visibility =
            if (effect == MailsLoadingViewModel.Effect.NoMailsToLoad) View.VISIBLE else View.GONE
        if (effect == MailsLoadingViewModel.Effect.MailsLoaded) {
            mailViewViewModel.reloadMessageInfo()
        }
    }

    /**
     * Rebinds the whole screen from one content value. It may run many times (on each start and
     * each reload), so every list is cleared before it is filled.
     */
    private fun bindContent(content: MailMessageContent) {
        val date = content.fullDate
        val dateText = DateFormat.getDateFormat(requireContext()).format(date)
        val timeText = DateFormat.getTimeFormat(requireContext()).format(date)
        val subjectView = root.findViewById<TextView>(R.id.mail_view_subject).apply { text = content.subject }
        // Date and time use the device's own formats and are joined by one space.
        val dateView = root.findViewById<TextView>(R.id.mail_view_date).apply { text = "$dateText $timeText" }
        // A null subject gives an empty description rather than the text "null".
        accessibility.setSubjectAndDateTimeDescriptions(subjectView, dateView, content.subject ?: "", dateText, timeText)
        bindBubbles(R.id.mail_view_from, LetterViewType.FROM, content.fromFull)
        bindBubbles(R.id.mail_view_to, LetterViewType.TO, content.to)
        bindBubbles(R.id.mail_view_cc, LetterViewType.CC, content.cc)
        // Opening the message marks it read through the box's listener, unless the box was already
        // checked.
        root.findViewById<CheckBox>(R.id.mail_view_read).isChecked = true
        showBody()
        val attachments = root.findViewById<LinearLayout>(R.id.mail_view_attachments)
        attachments.removeAllViews()
        content.attachments.forEach { attach ->
            val row = layoutInflater.inflate(R.layout.mail_view_attachment, attachments, false) as TextView
            // The row shows the attachment's id; a tap passes the whole content and this
            // attachment to the gallery.
            row.text = attach.id
            row.setOnClickListener {
                startActivity(AttachmentsGalleryActivity.intent(requireContext(), content, attach))
            }
            attachments.addView(row)
        }
        // The plate is added only when the delegate asks for it. showPlateView skips a view that
        // already has a parent, so a repeat bind does not add it twice.
        if (feedbackDelegate.shouldShowPlate()) {
            feedbackDelegate.showPlate()
        }
        refreshReplyInfo()
        // Makes onPrepareOptionsMenu run again, now with content, so the forward item and the
        // others can appear.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Adds one bubble per parsed address; the type tells the accessibility delegate which header
     * part the address belongs to.
     */
    private fun bindBubbles(containerId: Int, type: LetterViewType, addresses: String?) {
        val container = root.findViewById<LinearLayout>(containerId)
        container.removeAllViews()
        AddressParser.parse(addresses).forEach { address ->
            val bubble = layoutInflater.inflate(R.layout.mail_view_bubble, container, false) as BubbleView
            val model = AddressViewModel(address)
            bubble.bind(model)
            accessibility.prepareBubble(bubble, type, model)
            container.addView(bubble)
        }
    }

    /** The body, with its images held back while they are hidden. */
    private fun showBody() {
        // There is nothing to show before the content arrives.
        val content = messageContent ?: return
        val body = root.findViewById<WebView>(R.id.mail_view_body)
        // While images are hidden, network images are blocked. When imagesHidden turns false, the
        // collector calls this again and the body reloads with the images.
        body.settings.blockNetworkImage = menuViewModel.showHiddenImagesInteractor.imagesHidden.value
        body.webViewClient = LinkClient()
        // A null base URL is used, and a null body gives an empty page; the body is read as UTF-8
        // HTML.
        body.loadDataWithBaseURL(null, content.bodyHTML ?: "", "text/html", "utf-8", null)
    }

    /** The forward's composer starts from the stored row of the message that is shown, and of its files. */
    private fun forward(content: MailMessageContent) {
        // The content row and each attachment row are written before the composer starts, because
        // the intent carries only the account and the message id.
        MailContentProvider.getMailsContentDao(requireContext()).createOrUpdate(content)
        val attaches = MailContentProvider.getAttachDao(requireContext())
        // Each attachment is stored as an ATTACHMENT row linked to the message's id.
        content.attachments.forEach { attaches.createOrUpdate(Attach(it.id, content.id, Attach.Disposition.ATTACHMENT)) }
        startActivity(Intent(requireContext(), ForwardMessageActivity::class.java)
            .putExtra(NewMailActivity.EXTRA_ACCOUNT, content.account).putExtra(NewMailActivity.EXTRA_MAIL_MESSAGE_ID, content.id))
    }

    /** A tapped link goes to the browser when the "open links in the browser" setting says so, else it opens here. */
    private inner class LinkClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning false lets the WebView load the link in place. The stored setting decides,
            // and the resource value is the default when no setting is stored.
            if (!PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getBoolean("open_in_browser", resources.getBoolean(R.bool.open_links_in_browser))) {
                return false
            }
            try {
                startActivity(Intent(Intent.ACTION_VIEW, request.url))
            } catch (e: ActivityNotFoundException) {
                // no app opens this link; the message stays shown
            }
            // Returns true even when no app took the link, so the WebView does not load the link
            // itself.
            return true
        }
    }

    /**
     * Searches for an image tag without regard to case, so <IMG src=...> counts. A null body
     * counts as no images, and that hides the show-images item.
     */
    private fun hasImages(content: MailMessageContent): Boolean =
        content.bodyHTML?.contains("<img", ignoreCase = true) == true

    /**
     * Compares the message's language code with the device's. A message in "de" on an "en" device
     * gives true; a null language gives false.
     */
    private fun isInOtherLanguage(content: MailMessageContent): Boolean =
        content.language != null && content.language != Locale.getDefault().language

    /** Sets the read mark on the message's stored row, as its mail list shows it, and on the server. */
    private fun markRead(isRead: Boolean) {
        // Finds the stored row by account and message id and sets its unread flag to the opposite
        // of isRead; for example, isRead true writes unread false. With no header or no row, it
        // does nothing.
        val info = headerInfo ?: return
        val mails = MailContentProvider.getMailsDao(requireContext())
        mails.queryBuilder().where().eq(MailMessage.COL_NAME_ACCOUNT, info.account).and()
            .eq(MailMessage.COL_NAME_MESSAGE_ID, info.messageId).queryForFirst()?.let {
                CommonDataManager.from(requireContext()).setMessageFlag(it.id.toLong(), MailMessage.COL_NAME_UNREAD, !isRead)
            }
    }

    /**
     * Mark-unread only unchecks the box; the box's listener then writes the flag.
     */
    private fun onThreadAction(action: ThreadHeaderPopupWindow.ThreadAction, read: CheckBox) {
        when (action) {
            ThreadHeaderPopupWindow.ThreadAction.MARK_UNREAD -> read.isChecked = false
            // Delete needs a thread id; without content or a thread id, the action is dropped.
            ThreadHeaderPopupWindow.ThreadAction.DELETE -> messageContent?.threadId?.let { thread ->
                val dataManager = CommonDataManager.from(requireContext())
                // the screen closes once the server has removed it, so the list that shows again no longer has it
                dataManager.submitRequest(RemoveThreadCmd(requireContext(), ThreadPostBaseParams(dataManager.mailboxContext, listOf(thread)))) {
                    // activity is null if the callback arrives after the fragment has detached, so
                    // the call is made safely.
                    activity?.finish()
                }
            }
        }
    }

    /**
     * If no app handles ACTION_TRANSLATE, a short toast is shown instead.
     */
    private fun startTranslator(text: String) {
        try {
            startActivity(Intent(Intent.ACTION_TRANSLATE).putExtra(Intent.EXTRA_TEXT, text))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.mail_view_no_translator, Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mail_view, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Reads the content once so all three items agree. Show images needs an image tag and
        // hidden images, translate needs another language, and forward needs only content.
        val content = messageContent
        menu.findItem(R.id.mail_view_show_images).isVisible =
            content != null && hasImages(content) && menuViewModel.showHiddenImagesInteractor.imagesHidden.value
        menu.findItem(R.id.mail_view_translate).isVisible = content != null && isInOtherLanguage(content)
        menu.findItem(R.id.mail_view_forward).isVisible = content != null
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true; any other id goes to the superclass.
        when (item.itemId) {
            R.id.mail_view_show_images -> menuViewModel.onEvent(MenuViewModel.Event.ShowImagesState(true))
            R.id.mail_view_translate -> menuViewModel.onEvent(MenuViewModel.Event.Translate)
            // Forward does nothing while the content is null.
            R.id.mail_view_forward -> messageContent?.let(::forward)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onMoreSettingImgClick(showImages: Boolean) {
        analytics.onMoreSettingImgClick(showImages)
        // The menu is prepared again, so the show-images item re-reads the image state.
        activity?.invalidateOptionsMenu()
    }

    override fun onMailTranslateMenuOptionClicked() {
        analytics.onMailTranslateMenuOptionClicked()
    }

    override fun showMessage(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    override fun showPlateView(view: View) {
        // Adding a view that already has a parent throws, and a repeat show would do that; a view
        // with a parent is left where it is.
        if (view.parent == null) {
            root.findViewById<LinearLayout>(R.id.mail_view_plates).addView(view)
        }
    }

    override fun hidePlateView(view: View) {
        root.findViewById<LinearLayout>(R.id.mail_view_plates).removeView(view)
    }

    /**
     * Builds a new listener on each call; it only shows a toast when a reply is sent.
     */
    override fun createStateListener(): FastReplyViewImpl.FastReplyStateListener =
        object : FastReplyViewImpl.FastReplyStateListener {
            override fun onReplySent() {
                Toast.makeText(requireContext(), R.string.fast_reply_sent, Toast.LENGTH_SHORT).show()
            }
        }

    /** The part of the header that an address bubble stands in. */
    enum class LetterViewType {
        FROM,
        TO,
        CC,
    }
}
