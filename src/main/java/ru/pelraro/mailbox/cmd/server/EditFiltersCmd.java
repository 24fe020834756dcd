package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

/**
 * Posts to api/v1/filters/edit: turns filters of an account (their server ids) on or off; OK
 * carries how many of them the server had.
 */
@RequestPath(segments = {"api", "v1", "filters", "edit"})
@LogConfig(logTag = "EditFilters", logLevel = Level.D)
public class EditFiltersCmd extends ThreadPostCommand<EditFiltersCmd.Params> {

    public EditFiltersCmd(Context context, Params params) {
        super(context, params);
    }

    public static class Params extends ServerCommandEmailParams {
        @Param(method = HttpMethod.POST, name = "ids")
        private final String ids;
        @Param(method = HttpMethod.POST, name = "enabled")
        private final boolean enabled;

        public Params(MailboxContext mailboxContext, String ids, boolean enabled) {
            super(mailboxContext);
            this.ids = ids;
            this.enabled = enabled;
        }
    }
}
