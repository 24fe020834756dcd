/*
 * Checks the request parameters that OmicronParams.Default builds, reading them by their @Param
 * names through reflection rather than through the class's own getters. It covers the account
 * list, the segments, the build fields and the fingerprint JSON. It also covers the clearing of
 * sensitive values, the alpha environment of a debug build, and equality that ignores the config
 * version.
 */
package ru.pelraro.data.cmd.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.deviceinfo.DeviceIdProvider;
import ru.pelraro.deviceinfo.DeviceInfoFactory;
import ru.pelraro.network.Param;

@RunWith(RobolectricTestRunner.class)
public class OmicronParamsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Builds release parameters with segments a and b, an empty third argument, and the given
     * config version and sensitivity flag.
     */
    private OmicronParams.Default params(String configVersion, boolean removeSensitive) {
        return OmicronParams.Default.from(context, List.of("a", "b"), "", configVersion, "hash", "s1",
                new DeviceIdProvider(context), new DeviceInfoFactory(), removeSensitive, false);
    }

    /**
     * The request's parameters by name, read through their @Param declarations.
     */
    private static Map<String, Object> requestParams(Object params) throws Exception {
        Map<String, Object> values = new HashMap<>();
        // Walks up to Object, so fields declared in superclasses are read too.
        for (Class<?> type = params.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Param param = field.getAnnotation(Param.class);
                if (param != null) {
                    field.setAccessible(true);
                    // Params marked useGetter are read through their named getter, which getMethod
                    // finds only if it is public; the others are read straight from the field.
                    values.put(param.name(), param.useGetter()
                            ? type.getMethod(param.getterName()).invoke(params) : field.get(params));
                }
            }
        }
        return values;
    }

    @Test
    public void theParamsDescribeTheDeviceTheAccountsAndTheBuild() throws Exception {
        AccountManager accountManager = AccountManager.get(context);
        // Two accounts of the app's type; the account param joins their names with a comma and a
        // space.
        accountManager.addAccountExplicitly(new Account("anna@example.org", Authenticator.ACCOUNT_TYPE), null, null);
        accountManager.addAccountExplicitly(new Account("boris@example.org", Authenticator.ACCOUNT_TYPE), null, null);

        Map<String, Object> values = requestParams(params("7", false));

        assertEquals("anna@example.org, boris@example.org", values.get("account"));
        assertEquals("a,b", values.get("segments"));
        // behaviorName is null when params passes the empty third argument.
        assertEquals(null, values.get("behaviorName"));
        assertEquals("1.0.0", values.get("app_version"));
        assertEquals("1", values.get("app_build"));
        assertEquals("release", values.get("app_env"));
        assertEquals(context.getPackageName(), values.get("app_id"));
        // web_beta holds an Integer, so it compares equal to the autoboxed 0.
        assertEquals(0, values.get("web_beta"));
        // rbfingerprint is a JSON string, parsed before its os field is checked.
        assertEquals("Android", new JSONObject((String) values.get("rbfingerprint")).getString("os"));
    }

    @Test
    public void sensitiveParamsCanBeLeftOut() throws Exception {
        AccountManager.get(context).addAccountExplicitly(new Account("anna@example.org", Authenticator.ACCOUNT_TYPE), null, null);
        Map<String, Object> values = requestParams(params("7", true));
        // With removeSensitive set, the account and the advertising id come out empty, the
        // fingerprint's copy too.
        assertEquals("", values.get("account"));
        assertEquals("", values.get("advertising_id"));
        assertEquals("", new JSONObject((String) values.get("rbfingerprint")).getString("advertising_id"));
    }

    @Test
    public void debugBuildsAreAlphaAndTheConfigVersionDoesNotMakeParamsDiffer() throws Exception {
        // This overload takes a supplier, here returning "debug", and app_env then becomes alpha.
        OmicronParams.Default debug = OmicronParams.Default.from(context, List.of(), "name", "1", "hash", "s1",
                () -> "debug", new DeviceIdProvider(context), new DeviceInfoFactory(), false);
        assertEquals("alpha", requestParams(debug).get("app_env"));
        // Parameters that differ only in config version are equal, while the debug ones differ
        // from the release ones.
        assertEquals(params("1", false), params("2", false));
        assertNotEquals(params("1", false), debug);
    }
}
