package ru.pelraro.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Dates as the mail headers show them, in the device's locale.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String formatDate(Date date) {
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(date);
    }
}
