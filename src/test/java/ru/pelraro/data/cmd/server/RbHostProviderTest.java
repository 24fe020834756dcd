/*
 * Checks that RbHostProvider builds its URL from the stored host and adds the current and the
 * first distributor.
 */
package ru.pelraro.data.cmd.server;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.logic.content.DistributorStore;

@RunWith(RobolectricTestRunner.class)
public class RbHostProviderTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void adRequestsGoToTheSetHostWithTheDistributors() {
        // With nothing stored, the host is localhost and both distributors read google.
        assertEquals("http://localhost?current=google&first=google",
                new RbHostProvider(context, "rb_host").getUrlBuilder().build().toString());

        new DistributorStore(context).setDistributor("com.android.vending");
        // commit writes synchronously, so the next provider reads the new host.
        context.getSharedPreferences("rb_host", Context.MODE_PRIVATE).edit().putString("host", "localhost:8080").commit();
        assertEquals("http://localhost:8080?current=google&first=com.android.vending",
                new RbHostProvider(context, "rb_host").getUrlBuilder().build().toString());
    }
}
