/*
 * Success means a CommonResponse that isn't failed; null or any other object counts as failure.
 */
package ru.pelraro.mailbox.cmd.database;

import ru.pelraro.mailbox.content.AsyncDbHandler;

public final class DbStatusChecker {

    private DbStatusChecker() {
    }

    public static boolean statusOK(Object result) {
        return result instanceof AsyncDbHandler.CommonResponse && !((AsyncDbHandler.CommonResponse<?, ?>) result).isFailed();
    }
}
