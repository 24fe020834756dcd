/*
 * Holds the list of thread ids for a thread request. The ids are declared as one POST value named
 * ids, which the annotation reads through getIdsParam.
 */
package ru.pelraro.mailbox.cmd.server;

import android.text.TextUtils;

import java.util.List;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * The threads of an account that a thread request acts on.
 */
public class ThreadPostBaseParams extends ServerCommandEmailParams {

    @Param(method = HttpMethod.POST, name = "ids", useGetter = true, getterName = "getIdsParam")
    private final List<String> threadIds;

    public ThreadPostBaseParams(MailboxContext mailboxContext, List<String> threadIds) {
        super(mailboxContext);
        this.threadIds = threadIds;
    }

    public List<String> getThreadIds() {
        return threadIds;
    }

    /**
     * Joins the ids with commas, so [a, b, c] becomes "a,b,c"; an empty list gives an empty
     * string.
     */
    private String getIdsParam() {
        return TextUtils.join(",", threadIds);
    }
}
