/*
 * Declares a thread-removal request that posts to api/v1/m/threads/remove over the TORNADO_MPOP
 * route with the default response handler. Everything else is reused from ThreadPostCommand.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@RequestPath(segments = {"api", "v1", "m", "threads", "remove"})
@TransportRoute(name = "TORNADO_MPOP", processor = ResponseHandlers.Default.class)
@LogConfig(logTag = "RemoveThread", logLevel = Level.D)
public class RemoveThreadCmd extends ThreadPostCommand<ThreadPostBaseParams> {

	public RemoveThreadCmd(Context context, ThreadPostBaseParams params) {
		super(context, params);
	}

}
