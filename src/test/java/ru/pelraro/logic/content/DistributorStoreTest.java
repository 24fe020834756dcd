/*
 * Checks DistributorStore. loadDistributor reads the installer that the package manager reports
 * for this app and stores it, so another store instance and Distributors.from both read the same
 * name. When no installer is set, the stored name falls back to google.
 */
package ru.pelraro.logic.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.util.analytics.Distributors;

@RunWith(RobolectricTestRunner.class)
public class DistributorStoreTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void theDistributorThatTheSystemNamesIsKept() {
        // The package manager shadow records the initiating and installing package for this app,
        // which is what loadDistributor reads.
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), "com.android.vending", "com.android.vending");
        new DistributorStore(context).loadDistributor();
        // A fresh store is queried, so the name must come from persisted state rather than from
        // the instance that loaded it.
        assertEquals("com.android.vending", new DistributorStore(context).getDistributorName());
        assertEquals("com.android.vending", Distributors.from(context).getFirstDistributorName());
    }

    @Test
    public void withoutAnInstallerTheDistributorIsGoogle() {
        DistributorStore store = new DistributorStore(context);
        store.loadDistributor();
        assertEquals("google", store.getDistributorName());
        // The static reader returns the stored value as the GOOGLE enum constant without needing a
        // store instance.
        assertEquals(Distributors.Distributor.GOOGLE, DistributorStore.getDistributorFromPrefsDirectly(context));
    }
}
