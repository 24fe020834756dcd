package ru.pelraro.analytics;

import ru.pelraro.util.log.Log;

/**
 * The app's analytics events. No analytics service is reached from here: each event is written to
 * the log under its name.
 */
public class MailAppAnalytics {

    private static final Log LOG = Log.getLog("MailAppAnalytics");

    protected void logEvent(String name) {
        LOG.i("event " + name);
    }

    public void accessErrorProfileNull() {
        logEvent("accessErrorProfileNull");
    }

    public void onPortalModePromoDialogShown() {
        logEvent("onPortalModePromoDialogShown");
    }

    public void onMarusiaPromoShown() {
        logEvent("onMarusiaPromoShown");
    }

    public void onMarusiaPromoConfirmClicked() {
        logEvent("onMarusiaPromoConfirmClicked");
    }

    public void onMarusiaPromoDismissed() {
        logEvent("onMarusiaPromoDismissed");
    }

    public void onXmailMigrationPromoShown(String place) {
        logEvent("onXmailMigrationPromoShown " + place);
    }
}
