package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

/**
 * Posts to api/v1/messages/remove: removes messages of an account, named by their ids.
 */
@RequestPath(segments = {"api", "v1", "messages", "remove"})
@LogConfig(logTag = "RemoveMessages", logLevel = Level.D)
public class RemoveMessagesCmd extends ThreadPostCommand<ThreadPostBaseParams> {

    public RemoveMessagesCmd(Context context, ThreadPostBaseParams params) {
        super(context, params);
    }
}
