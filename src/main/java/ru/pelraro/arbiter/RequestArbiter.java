package ru.pelraro.arbiter;

import ru.pelraro.mailbox.cmd.CommandExecutor;

/**
 * The app's runner of the commands that screens start themselves (Command.execute(arbiter)): the
 * command executor, as the Locator hands it out.
 */
public class RequestArbiter extends CommandExecutor {
}
