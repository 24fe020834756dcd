package ru.pelraro.util.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the log tag and level of a class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LogConfig {
    String logTag();

    Level logLevel() default Level.D;
}
