package ru.pelraro.mailbox.cmd;

/**
 * A command that collects the app's debug information; the user may stop it.
 */
public interface DebugInfoCommand {
    void cancel();
}
