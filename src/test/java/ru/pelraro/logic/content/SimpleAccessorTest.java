/*
 * Checks how SimpleAccessor routes exceptions thrown by an access body. An auth failure for the
 * active account clears it and reaches the AccessibilityErrorDelegate, while an auth failure for
 * another account goes to the AccessCallBack passed with that call. Folder, permission and general
 * access failures each reach their own delegate method. Both handlers are dynamic proxies that log
 * each call as a string, so assertions compare lists of strings.
 */
package ru.pelraro.logic.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.content.impl.FolderResolveException;

@RunWith(RobolectricTestRunner.class)
public class SimpleAccessorTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final CommonDataManager dataManager = CommonDataManager.from(context);
    private final List<String> delegateCalls = new ArrayList<>();
    private final List<String> callbackCalls = new ArrayList<>();
    /**
     * Each test gets its own accessor with a recording delegate, but the data manager is the
     * application's shared one.
     */
    private final SimpleAccessor accessor = new SimpleAccessor(recorder(AccessibilityErrorDelegate.class, delegateCalls), dataManager);

    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (args != null && args[0] instanceof MailboxProfile) {
                args[0] = ((MailboxProfile) args[0]).getLogin();
            }
            // args is null for methods without parameters, which is why onAccessError is logged
            // without brackets.
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    @Test
    public void anAuthFailureOfTheActiveAccountResetsItAndReachesTheErrorDelegate() {
        MailboxProfile anna = new MailboxProfile("anna@example.org");
        dataManager.setAccount(anna);

        // The body receives a holder and throws at once, so only the error routing is exercised.
        accessor.access(holder -> {
            throw new AuthAccessException("anna@example.org");
        });

        // The delegate receives the active profile, logged here by its login, and afterwards no
        // profile is active.
        assertEquals(List.of("onAuthAccessDenied[anna@example.org]"), delegateCalls);
        assertNull(dataManager.getMailboxContext().getProfile());
    }

    @Test
    public void anAuthFailureOfAnotherAccountReportsThatAccountToTheCallback() {
        dataManager.setAccount(new MailboxProfile("anna@example.org"));
        dataManager.saveAccount(new MailboxProfile("boris@example.org"));

        // The second argument is the callback for this call; for an account that is not active it
        // gets the failure instead of the delegate, and the active login stays unchanged.
        accessor.access(holder -> {
            throw new AuthAccessException("boris@example.org");
        }, recorder(AccessCallBack.class, callbackCalls));

        assertEquals(List.of("onAuthAccessDenied[boris@example.org]"), callbackCalls);
        assertEquals(List.of(), delegateCalls);
        assertEquals("anna@example.org", dataManager.getActiveLogin());
    }

    @Test
    public void eachOtherFailureGoesToItsOwnHandler() {
        accessor.access(holder -> {
            // 42 comes back as the argument of onFolderResolveFailed, shown as [42] in the log.
            throw new FolderResolveException(42);
        });
        accessor.access(holder -> {
            throw new PermissionAccess.PermissionException(List.of());
        });
        accessor.access(holder -> {
            throw new AccessibilityException("no access");
        });
        // The three calls appear in throw order; the empty permission list is logged as [[]], and
        // onAccessError has no arguments.
        assertEquals(List.of("onFolderResolveFailed[42]", "onPermissionDenied[[]]", "onAccessError"), delegateCalls);
    }
}
