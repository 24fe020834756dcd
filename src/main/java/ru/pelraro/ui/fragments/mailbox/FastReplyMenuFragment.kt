/*
 * Embeds a fast reply view in a reply-menu fragment and forwards lifecycle and proxy calls to it.
 * The view is created with the fragment, but it is initialized in onViewCreated only when the
 * activity's fast reply mode is not NONE. Its header is filled from data the host activity
 * supplies through SmartReplyInterface. Most forwarded calls go through getReadyFastReplyView and
 * are dropped until initialization, while setReplyText, isReplyVisible, clearFastReply and
 * setEnabled reach the view directly. Subclasses supply the state listener used during
 * initialization.
 */
package ru.pelraro.ui.fragments.mailbox

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import ru.pelraro.mailapp.R
import ru.pelraro.ui.ToolbarAnimatorFactory
import ru.pelraro.ui.fragments.adapter.SmartReplyActionDelegate
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyMode
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyViewImpl
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyViewProxy
import ru.pelraro.utils.CastUtils

@StabilityInferred(parameters = 0)
abstract class FastReplyMenuFragment : BaseReplyMenuFragment(), FastReplyViewProxy {

    private val fastReplyView: FastReplyViewImpl = FastReplyViewImpl()

    // The fast reply view is only handed out once it has been initialized.
    private fun getReadyFastReplyView(): FastReplyViewImpl? {
        return if (fastReplyView.isInitialized()) {
            fastReplyView
        } else {
            null
        }
    }

    private fun getSmartReplyInterface(): SmartReplyInterface {
        // The host activity must implement SmartReplyInterface. Each call looks it up again from
        // the current activity.
        return CastUtils.checkedCastTo(activity, SmartReplyInterface::class.java)
    }

    private fun initFastReply(root: View, savedInstanceState: Bundle) {
        val mode = getSmartReplyInterface().getFastReplyMode()
        if (mode != FastReplyMode.NONE) {
            // The fragment layout must contain R.id.fast_reply as a ViewGroup, or this cast
            // throws.
            val container = root.findViewById<View>(R.id.fast_reply) as ViewGroup
            // The activity must also be a ToolbarAnimatorFactory. The floating-button flag is true
            // only when the menu mode is FLOATING_ACTION_BUTTON.
            fastReplyView.initialize(
                savedInstanceState,
                container,
                requireContext(),
                activity as ToolbarAnimatorFactory,
                createStateListener(),
                mode,
                getReplyMenuMode() == BaseReplyMenuFragment.Mode.FLOATING_ACTION_BUTTON,
                getSmartReplyInterface().isSmartReplyEnabled(),
                getPresenterFactory(),
            )
        }
    }

    private fun bindFastReplyHeader() {
        getReadyFastReplyView()?.let { fastReplyView ->
            val headerInfo = getSmartReplyInterface().getHeaderInfo()
            // If the activity has no header info, nothing is bound and the view keeps its previous
            // header.
            headerInfo?.let {
                val threadId = it.threadId
                fastReplyView.bindHeader(
                    it,
                    if (getSmartReplyInterface().isThreadsEnabled()) threadId else null,
                    SmartReplyActionDelegate(this, it),
                    getSmartReplyInterface().getMessageId(),
                    getSmartReplyInterface().getFolderId(),
                    getSmartReplyInterface().getAccount(),
                    getSmartReplyInterface().getSmartReplies(),
                    getSmartReplyInterface().mailMessageContent
                )
            }
        }
    }

    protected abstract fun createStateListener(): FastReplyViewImpl.FastReplyStateListener

    override fun setReplyText(text: String) {
        fastReplyView.setReplyText(text)
    }

    override fun isReplyVisible(): Boolean {
        return fastReplyView.isReplyShown()
    }

    override fun onReplyInfoChanged() {
        refreshReplyInfo()
    }

    override fun onReplyMenuShown() {
        getReadyFastReplyView()?.onReplyMenuShown()
    }

    override fun onReplyMenuHidden() {
        getReadyFastReplyView()?.onReplyMenuHidden()
    }

    override fun setReplyVisible(visible: Boolean) {
        getReadyFastReplyView()?.setReplyVisible(visible)
    }

    override fun clearFastReply() {
        fastReplyView.clearFastReply()
    }

    override fun onFastReplyPaused() {
        getReadyFastReplyView()?.onFastReplyPaused()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Fast reply state is written into the same bundle, after the superclass has saved its own
        // state.
        getReadyFastReplyView()?.saveState(outState)
    }

    override fun onStop() {
        super.onStop()
        getReadyFastReplyView()?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a first creation the bundle is null, so Bundle.EMPTY is passed instead and initialize
        // always receives a bundle.
        initFastReply(view, savedInstanceState ?: Bundle.EMPTY)
    }

    override fun setEnabled(enable: Boolean) {
        fastReplyView.setEnabled(enable)
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        getReadyFastReplyView()?.setMenuVisibility(visible)
    }

    override fun refreshReplyInfo() {
        // Before initialization this does nothing, because bindFastReplyHeader checks readiness.
        // onReplyInfoChanged ends up here too.
        bindFastReplyHeader()
    }
}
