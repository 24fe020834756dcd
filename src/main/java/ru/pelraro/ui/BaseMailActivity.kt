package ru.pelraro.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import park.outlook.sign.`in`.client.R
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.AccessibilityErrorDelegate
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.Permission
import ru.pelraro.logic.content.SimpleAccessor
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.fragments.mailbox.AccessorHolder
import ru.pelraro.util.reporter.AbstractErrorReporter

/**
 * The base of the app's screens: shows fragments, starts screens for a result and hands the results
 * on by request code, and tells the user when the data that a screen asked for could not be
 * reached.
 */
abstract class BaseMailActivity : AppCompatActivity(), AccessorHolder, AccessibilityErrorDelegate {

    private val accessor by lazy { SimpleAccessor(this, CommonDataManager.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled())
    }

    open fun isHomeAsUpEnabled(): Boolean = false

    fun getCurrentOrientation(): Int = resources.configuration.orientation

    fun showFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    fun showFragmentWithTag(containerId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only the results of the screen's own request codes; a fragment's results are its own.
        RequestCode.from(requestCode)?.let { handleActivityResult(it, resultCode, data) }
    }

    protected open fun handleActivityResult(requestCode: RequestCode?, resultCode: Int, data: Intent?) {}

    fun startForResult(intent: Intent, requestCode: RequestCode) {
        @Suppress("DEPRECATION")
        startActivityForResult(intent, requestCode.id())
    }

    /**
     * True while the screen is created and not on its way out.
     */
    fun isUiAvailable(): Boolean =
        !isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    override fun getInteractorAccessor(): SimpleAccessor = accessor

    private fun reportError() = AbstractErrorReporter.from(this).builder().message(R.string.operation_unsuccess).show()

    override fun onDataManagerNotReady(dataManager: DataManager) = reportError()

    override fun onAuthAccessDenied(profile: MailboxProfile?) = reportError()

    override fun onFolderAccessDenied(folder: MailBoxFolder?) = reportError()

    override fun onActivityNotResumed() {}

    override fun onPermissionDenied(permissions: List<@JvmSuppressWildcards Permission>) = reportError()

    override fun onFolderResolveFailed(folderId: Long) = reportError()

    override fun onAccessError() = reportError()
}
