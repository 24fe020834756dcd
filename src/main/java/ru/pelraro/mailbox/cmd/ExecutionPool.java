package ru.pelraro.mailbox.cmd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the pool of threads that a command runs on (see CommandExecutor).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecutionPool {
    String pool();
}
