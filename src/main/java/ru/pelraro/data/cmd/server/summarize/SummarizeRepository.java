/*
 * Declares no methods, only the empty nested interfaces DbCallback and Callback.
 */
package ru.pelraro.data.cmd.server.summarize;

public interface SummarizeRepository {

    interface DbCallback {
    }

    interface Callback {
    }
}
