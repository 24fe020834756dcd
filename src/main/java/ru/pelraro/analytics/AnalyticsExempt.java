package ru.pelraro.analytics;

import android.content.ContextWrapper;

/**
 * A context whose work sends no analytics events.
 */
public class AnalyticsExempt extends ContextWrapper {

    public AnalyticsExempt() {
        super(null);
    }
}
