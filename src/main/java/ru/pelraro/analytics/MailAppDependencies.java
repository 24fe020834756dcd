/*
 * Fetches the MailAppAnalytics instance that the Locator holds for the given context.
 */
package ru.pelraro.analytics;

import android.content.Context;

import ru.pelraro.utils.Locator;

public class MailAppDependencies {

    public static MailAppAnalytics analytics(Context context) {
        return Locator.from(context).locate(MailAppAnalytics.class);
    }
}
