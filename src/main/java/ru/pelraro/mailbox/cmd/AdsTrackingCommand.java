/*
 * Reports one stored advertising URL to the server, then updates or removes its stored record
 * depending on the outcome. The constructor queues a single track request. Each finished step
 * comes back through onExecuteCommand, which pushes the next step to the front of the chain. A
 * redirect queues another track request for the redirect target. A failure increments the attempt
 * count and saves it. Success, or a failure once the count has reached four, deletes the record.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import javax.annotation.Nullable;

import ru.pelraro.mailbox.cmd.database.DeleteAdvertisingUrlCommand;
import ru.pelraro.mailbox.cmd.database.UpdateTrackingUrlCommand;
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper;
import ru.pelraro.mailbox.cmd.server.TrackAdvertisingUrlCommand;
import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "AdsTrackingUrlCmd")
public class AdsTrackingCommand extends ChainCommand {

    private final Context context;
    private final AdvertisingUrl advertisingUrl;

    /**
     * The context is kept so that the follow-up track, update and delete commands can be built
     * after the first request finishes.
     */
    public AdsTrackingCommand(Context context, AdvertisingUrl advertisingUrl) {
        this.context = context;
        this.advertisingUrl = advertisingUrl;
        TrackAdvertisingUrlCommand.Params params = new TrackAdvertisingUrlCommand.Params(null, advertisingUrl.getUrl());
        addCommand(new TrackAdvertisingUrlCommand(context, params));
    }

    @Override
    @Nullable
	protected <T> T onExecuteCommand(CommandResult<?, T> command) {
		T result = super.onExecuteCommand(command);
        // Null results fall through untouched. Worked case: a failure while getAttemptCount() is 3
        // stores 4 and keeps the record. The next failure, at 4, falls to the delete branch, as
        // does any OK.
        if (command instanceof TrackAdvertisingUrlCommand && result != null) {
            if (CommandStatusHelper.statusRedirect(result)) {
                final String redirectUrl = (String) ((CommandStatus.REDIRECT) result).getData();
                addCommandAtFront(new TrackAdvertisingUrlCommand(context, new TrackAdvertisingUrlCommand.Params(null, redirectUrl)));
            } else if (!CommandStatusHelper.statusOK(result) && advertisingUrl.getAttemptCount() < 4) {
                if (!CommandStatusHelper.statusOK(result)) {
                    advertisingUrl.setAttemptCount(advertisingUrl.getAttemptCount() + 1);
                    addCommandAtFront(new UpdateTrackingUrlCommand(context, advertisingUrl));
                }
            } else {
                addCommandAtFront(new DeleteAdvertisingUrlCommand(context, advertisingUrl));
            }
        } else if (command instanceof DeleteAdvertisingUrlCommand || command instanceof UpdateTrackingUrlCommand) {
            if (result instanceof AsyncDbHandler.CommonResponse<?, ?> && ((AsyncDbHandler.CommonResponse<?, ?>)result).getCount() > 0) {
            }
        }
		return result;
	}
}
