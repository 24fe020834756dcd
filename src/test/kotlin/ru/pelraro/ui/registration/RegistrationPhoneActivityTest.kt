package ru.pelraro.ui.registration

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.config.ConfigurationRepository

@RunWith(RobolectricTestRunner::class)
class RegistrationPhoneActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    /** The registration screen as the welcome screen's create-account button reaches it. */
    private fun agreementOpened(): String {
        val intent = Intent("ru.pelraro.auth.REGISTRATION").setPackage(app.packageName)
        assertEquals(RegistrationPhoneActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(RegistrationPhoneActivity::class.java, intent).setup().get()
        val agreement = activity.findViewById<TextView>(R.id.doregistration_agreement)
        assertEquals(View.VISIBLE, agreement.visibility)
        assertEquals("By creating an account you accept the user agreement", agreement.text.toString())
        agreement.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        return opened.dataString!!
    }

    @Test
    fun theRegistrationOpensTheAgreementThatTheConfigurationNamesElseTheAppsOwn() {
        assertEquals("https://pelraro.ru/legal/agreement", agreementOpened())

        ConfigurationRepository.from(app).configuration.rawData.put("eula_url", "https://example.org/eula")
        assertEquals("https://example.org/eula", agreementOpened())
    }
}
