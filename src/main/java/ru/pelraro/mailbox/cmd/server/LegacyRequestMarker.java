package ru.pelraro.mailbox.cmd.server;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a request to one of the server's older endpoints.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LegacyRequestMarker {
}
