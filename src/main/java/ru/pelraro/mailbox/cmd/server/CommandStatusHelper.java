/*
 * Checks a command's result by its type; null or any object other than OK or REDIRECT gives false.
 */
package ru.pelraro.mailbox.cmd.server;

import ru.pelraro.mailbox.cmd.CommandStatus;

public final class CommandStatusHelper {

    private CommandStatusHelper() {
    }

    public static boolean statusOK(Object result) {
        return result instanceof CommandStatus.OK;
    }

    public static boolean statusRedirect(Object result) {
        return result instanceof CommandStatus.REDIRECT;
    }
}
