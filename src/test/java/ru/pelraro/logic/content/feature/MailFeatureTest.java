/*
 * Checks CommonDataManager.isFeatureAvailable for MailFeature values, each decided by requirements
 * read from the account's user data in the system AccountManager. signInAnna runs before each
 * test, adds the system account and makes the same login active, so values set on that Account are
 * what the features see. The tests cover a phone flag, the user-type key, exact-case sign-in and
 * binding flags, features that stay off without server configuration, and a WebView version
 * requirement.
 */
package ru.pelraro.logic.content.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.MailFeature;
import ru.pelraro.logic.content.feature.requirements.HasWebViewVersion;
import ru.pelraro.logic.content.impl.CommonDataManager;

@RunWith(RobolectricTestRunner.class)
public class MailFeatureTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final CommonDataManager dataManager = CommonDataManager.from(context);
    private final AccountManager accountManager = AccountManager.get(context);
    /**
     * Same login as the profile activated in signInAnna; all user data in the tests is set on this
     * Account.
     */
    private final Account anna = new Account("anna@example.org", Authenticator.ACCOUNT_TYPE);

    @Before
    public void signInAnna() {
        accountManager.addAccountExplicitly(anna, null, null);
        dataManager.setAccount(new MailboxProfile("anna@example.org"));
    }

    /**
     * Always asks about the active account.
     */
    private boolean available(MailFeature feature) {
        return dataManager.isFeatureAvailable(feature, context);
    }

    @Test
    public void theDataManagerAsksTheFeaturesRequirementsForTheAccount() {
        // Without the key the phone feature is off; the string "true" turns it on.
        assertFalse(available(MailFeature.PHONE_NUMBER));
        accountManager.setUserData(anna, "account_has_any_phone", "true");
        assertTrue(available(MailFeature.PHONE_NUMBER));

        Account boris = new Account("boris@example.org", Authenticator.ACCOUNT_TYPE);
        accountManager.addAccountExplicitly(boris, null, null);
        dataManager.saveAccount(new MailboxProfile("boris@example.org"));
        // A second account is saved but not active and has no phone flag; queried by login, it
        // stays off while the active account is on.
        assertFalse(dataManager.isFeatureAvailableForAccount("boris@example.org", MailFeature.PHONE_NUMBER, context));
    }

    @Test
    public void theAccountTypeDecidesTheTypeBoundFeatures() {
        // Features that are on only for the regular user type and off for external.
        List<MailFeature> regularOnly = List.of(MailFeature.ALIASES, MailFeature.CHECK_BOUND_ACCOUNTS, MailFeature.META_THREAD_TO_MYSELF);
        accountManager.setUserData(anna, "account_key_user_type", "external");
        assertTrue(available(MailFeature.EXTERNAL_ACCOUNT));
        regularOnly.forEach(feature -> assertFalse(available(feature)));

        accountManager.setUserData(anna, "account_key_user_type", "regular");
        assertFalse(available(MailFeature.EXTERNAL_ACCOUNT));
        regularOnly.forEach(feature -> assertTrue(available(feature)));

        // With the type removed, META_THREAD_TO_MYSELF is on and CHECK_BOUND_ACCOUNTS is off, so
        // these two requirements treat a missing type differently.
        accountManager.setUserData(anna, "account_key_user_type", null);
        assertTrue(available(MailFeature.META_THREAD_TO_MYSELF));
        assertFalse(available(MailFeature.CHECK_BOUND_ACCOUNTS));
    }

    @Test
    public void signInAndBindingFlagsAreReadExactly() {
        // Upper-case TRUE does not enable ACCOUNT_WITH_OAUTH, while the type value OAUTH does
        // enable GMAIL_ACCOUNT.
        accountManager.setUserData(anna, "oauth_enabled", "TRUE");
        accountManager.setUserData(anna, "type", "OAUTH");
        assertFalse(available(MailFeature.ACCOUNT_WITH_OAUTH));
        assertTrue(available(MailFeature.GMAIL_ACCOUNT));

        // CHANGE_PASSWORD is off while both binding keys are missing, on once both are "false",
        // and off again when the esia binding is "true".
        assertFalse(available(MailFeature.CHANGE_PASSWORD));
        accountManager.setUserData(anna, "account_key_bound_to_vk", "false");
        accountManager.setUserData(anna, "account_key_bound_to_esia", "false");
        assertTrue(available(MailFeature.CHANGE_PASSWORD));
        accountManager.setUserData(anna, "account_key_bound_to_esia", "true");
        assertFalse(available(MailFeature.CHANGE_PASSWORD));
    }

    @Test
    public void configuredFeaturesStayOffUntilTheServerTurnsThemOn() {
        // The account is set up as a regular user with two-factor and both bindings off; each
        // listed feature still reports off, while TRANSACTION_CATEGORY is on under the same data.
        accountManager.setUserData(anna, "account_key_user_type", "regular");
        accountManager.setUserData(anna, "account_key_two_factor_enabled", "false");
        accountManager.setUserData(anna, "account_key_bound_to_vk", "false");
        accountManager.setUserData(anna, "account_key_bound_to_esia", "false");
        for (MailFeature feature : List.of(MailFeature.AUTH_TYPE_CHANGE, MailFeature.COLLECTORS, MailFeature.MINIAPPS,
                MailFeature.MINI_APPS_CATALOG, MailFeature.VK_ID_BIND_EMAIL_IN_SETTINGS)) {
            assertFalse(available(feature));
        }
        assertTrue(available(MailFeature.TRANSACTION_CATEGORY));
    }

    @Test
    public void webViewFeaturesNeedTheirVersion() {
        // The WebView shadow reports this package as the current WebView, and the major version
        // 120 is taken from its version name.
        PackageInfo webView = new PackageInfo();
        webView.versionName = "120.0.6099.43";
        ShadowWebView.setCurrentWebViewPackage(webView);
        // With 120 installed, a requirement of 120 passes and 121 fails.
        assertTrue(available(new MailFeature(new HasWebViewVersion(120))));
        assertFalse(available(new MailFeature(new HasWebViewVersion(121))));
        // The parsed major version, 120, is returned rather than the argument.
        assertEquals(120, ru.pelraro.util.WebViewUtils.getWebViewVersion(-1));
    }
}
