/*
 * Gates a feature on the installed WebView version being at least the minVersion given at
 * construction; the mailbox and the contexts are ignored.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.content.Context;

import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.util.WebViewUtils;
import ru.pelraro.util.log.Log;

public class HasWebViewVersion extends FeatureRequirement<Context> {

    private static final Log log = Log.getLog("HasWebViewVersion");

    private final int minVersion;

    public HasWebViewVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        // The comparison is inclusive: with minVersion 70, version 70 passes and 69 fails.
        return WebViewUtils.getWebViewVersion(-1) >= minVersion;
    }
}
