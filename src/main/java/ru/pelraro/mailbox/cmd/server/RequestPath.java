package ru.pelraro.mailbox.cmd.server;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The path of a request on the server, one segment each; "{name}" stands for the value of the
 * request parameter of that name.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestPath {
    String[] segments();
}
