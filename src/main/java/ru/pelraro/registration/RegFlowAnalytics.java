package ru.pelraro.registration;

/**
 * The registration flows that the analytics tell apart.
 */
public final class RegFlowAnalytics {

    public static final String PHONE = "phone";

    private RegFlowAnalytics() {
    }
}
