package ru.pelraro.analytics;

import android.content.Context;

import java.util.Map;

import ru.pelraro.util.log.Log;

/**
 * Sends the app's analytics events with their values. No analytics service is reached from here:
 * each event is written to the log.
 */
public class AnalyticsTracker {

    private static final Log LOG = Log.getLog("AnalyticsTracker");

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance(Context context) {
        return new AnalyticsTracker();
    }

    public void sendEvent(String name, Map<String, String> values) {
        LOG.i("event " + name + " " + values);
    }
}
