/*
 * Base for objects that turn one network response into a CommandStatus. It holds the response and
 * the delegate it reports to, and subclasses implement process() using the two getters.
 */
package ru.pelraro.mailbox.cmd.server;

import ru.pelraro.mailbox.cmd.CommandStatus;

public abstract class ResponseProcessor {
	private final NetworkCommand.NetworkResponse mResponse;
	private final NetworkCommand.NetworkDelegate mDelegate;

	public ResponseProcessor(NetworkCommand.NetworkResponse mResponse, NetworkCommand.NetworkDelegate mDelegate) {
		this.mResponse = mResponse;
		this.mDelegate = mDelegate;
	}

	protected NetworkCommand.NetworkResponse getResponse() {
		return mResponse;
	}

	protected NetworkCommand.NetworkDelegate getDelegate() {
		return mDelegate;
	}

	public abstract CommandStatus<?> process();
}
