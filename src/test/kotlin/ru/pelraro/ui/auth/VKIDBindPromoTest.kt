/*
 * The promo that offers to bind the active mailbox to a VK ID, shown by its delegate in a screen
 * that has the promo's container and shows snackbars (no app screen hosts it yet).
 */
package ru.pelraro.ui.auth

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.auth.LoginActivity
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.snackbar.SnackbarUpdater
import ru.pelraro.ui.auth.universal.vkidbindpromo.implementations.EmailBinderPromoDelegate
import ru.pelraro.ui.auth.universal.vkidbindpromo.implementations.VKIDBindDefaultPromo
import ru.pelraro.ui.auth.universal.vkidbindpromo.implementations.VKIDBindPersonalPromo

@RunWith(RobolectricTestRunner::class)
class VKIDBindPromoTest {

    class Host : AppCompatActivity(), SnackbarUpdater {
        val snackbars = mutableListOf<String?>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.bottom_sheet_container })
            EmailBinderPromoDelegate(this, ViewModelObtainer(this, this))
        }

        override fun showSnackbar(params: SnackbarParams): Boolean = snackbars.add(params.message)
        override fun updateSnackbar(oldState: SnackbarParams, newState: SnackbarParams) {}
        override fun removeSnackbar(params: SnackbarParams) {}
    }

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    private fun showPromo(avatarUrl: String?): Host {
        LoginActivity.addAccount(app, MailboxProfile("ann@pelraro.ru", "secret"), avatarUrl)
        return Robolectric.buildActivity(Host::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun Host.promo() = supportFragmentManager.findFragmentById(R.id.bottom_sheet_container)

    @Test
    fun withoutAnAvatarTheDefaultPromoBindsThroughTheVkSignInSheet() {
        val host = showPromo(null)
        assertTrue(host.promo() is VKIDBindDefaultPromo)

        host.findViewById<View>(R.id.bind_email_to_vkid_button_default).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(host.supportFragmentManager.findFragmentByTag("VKIDSignInTag") is VkFastLoginBottomSheetFragment)
        assertTrue(host.promo() is VKIDBindDefaultPromo)
    }

    @Test
    fun withTheMailboxAvatarThePersonalPromoBindsDirectlyAndTellsWhyItFailed() {
        val host = showPromo("http://127.0.0.1:9/ann.png")
        assertTrue(host.promo() is VKIDBindPersonalPromo)

        host.findViewById<View>(R.id.bind_email_to_vkid_button_personal).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Any>(), host.supportFragmentManager.fragments)
        assertEquals(listOf("Your VK ID's data could not be had"), host.snackbars)
    }
}
