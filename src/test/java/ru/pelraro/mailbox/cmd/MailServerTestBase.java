package ru.pelraro.mailbox.cmd;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ru.pelraro.MailApplication;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.stubs.mailserver.MailServer;

/**
 * The started app, its data manager and the mail server stand-in that its host setting points at.
 */
public abstract class MailServerTestBase {

    protected final MailApplication app = ApplicationProvider.getApplicationContext();
    protected final CommonDataManager dataManager = app.getDataManager();
    protected MailServer server;

    @Before
    public void startServer() throws Exception {
        server = MailServer.start();
        server.pointAppAt(app);
    }

    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        endCommands();
    }

    /**
     * Lets the commands that a test left running end and hand their results to its screens, so
     * that none lands in the next test's start.
     */
    public static void endCommands() throws InterruptedException {
        for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("command") && t.getState() == Thread.State.RUNNABLE); i++) {
            Thread.sleep(10);
        }
        // and lets a snackbar that the test showed time out: the one snackbar manager is shared
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Signs an account in as the app does: the account manager keeps its password, the data
     * manager makes it the active account.
     */
    protected MailboxProfile signIn(String email, String password) {
        AccountManager.get(app).addAccountExplicitly(new Account(email, Authenticator.ACCOUNT_TYPE), password, null);
        MailboxProfile profile = new MailboxProfile(email);
        dataManager.setAccount(profile);
        return profile;
    }

    protected static <T> T await(Future<T> future) throws Exception {
        T result = future.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Runs the main thread's posted work and waits until the condition holds.
     */
    protected static void awaitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
