/*
 * Loads the app configuration from the database and fetches it from the server when none is stored
 * or the last update is over a day old. A fetched copy is saved and then applied. Each step's
 * result arrives in onExecuteCommand, which keeps the current configuration, publishes it with
 * setResult and queues the next command: select, server request, database update, then apply.
 * onDone hands the configuration last obtained to the listener.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;
import android.text.format.DateUtils;

import javax.annotation.Nullable;

import ru.pelraro.MailApplication;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.mailbox.cmd.database.DbStatusChecker;
import ru.pelraro.mailbox.cmd.database.SelectConfigurationCommand;
import ru.pelraro.mailbox.cmd.database.UpdateConfigurationCommand;
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper;
import ru.pelraro.mailbox.cmd.server.ConfigurationRequestCmd;
import ru.pelraro.mailbox.cmd.server.RbParams;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.ConfigurationContent;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;

public class ConfigurationLoadCommand extends ChainCommand {

	private DataManager.ConfigurationAcquiredListener listener;
	private ConfigurationContent configuration;
	private Context appContext;

	public ConfigurationLoadCommand(DataManager.ConfigurationAcquiredListener listener, Context context) {
		this.listener = listener;
		appContext = context.getApplicationContext();
		addCommand(new SelectConfigurationCommand(appContext));
	}

	/**
	 * Stale means a full day has passed since the stored update time. With the last update at 0 ms
	 * and now at 86,400,001 ms, 86,400,000 < 86,400,001, so it is stale. Exactly one day later it
	 * is not yet stale.
	 */
	private boolean isConfigStale() {
		return (DateUtils.DAY_IN_MILLIS + BaseSettingsActivity.getLastConfigurationUpdateTime(appContext)) < System.currentTimeMillis();
	}

	@Nullable
	@Override
	protected <T> T onExecuteCommand(CommandResult<?, T> command) {
		T result = super.onExecuteCommand(command);
		if (command instanceof SelectConfigurationCommand) {
			// Everything after the database read, including any server request, runs only when a
			// listener was given and the command was not cancelled.
			if (listener != null && !command.isCancelled()) {
				AsyncDbHandler.CommonResponse<ConfigurationContent, Integer> response = (AsyncDbHandler.CommonResponse<ConfigurationContent, Integer>) result;
				if (response != null && DbStatusChecker.statusOK(result) && response.getItem() != null) {
					configuration = response.getItem();
					setResult(configuration);
				}
				// A null response with a fresh timestamp queues nothing, so the chain ends without
				// a configuration and onDone does not call the listener.
				if ((response != null && response.getItem() == null) || isConfigStale()) {
					addCommand(new ConfigurationRequestCmd(appContext, new RbParams(appContext)));
				}
			}
		} else if (command instanceof ConfigurationRequestCmd) {
			if (CommandStatusHelper.statusOK(result)) {
				ConfigurationContent content = ((CommandStatus.OK<ConfigurationContent>)result).getData();
				if (content != null) {
					configuration = content;
					setResult(configuration);
					addCommand(new UpdateConfigurationCommand(appContext, content));
				}
			} else if (result instanceof CommandStatus.NOT_MODIFIED && configuration != null) {
				// The stored configuration is still the server's: a fresh check.
				BaseSettingsActivity.setLastConfigurationUpdateTime(appContext, System.currentTimeMillis());
			}
		} else if (command instanceof UpdateConfigurationCommand) {
			// The update time, the unread counters and applying the configuration all wait until
			// the database write reports success. A failed write leaves the previous update time
			// in place.
			AsyncDbHandler.CommonResponse<?, ?> response = (AsyncDbHandler.CommonResponse<?, ?>)result;
			if (response != null && DbStatusChecker.statusOK(result) && response.getObj() != null) {
				BaseSettingsActivity.setLastConfigurationUpdateTime(appContext, System.currentTimeMillis());
				// The application context is cast to MailApplication here, so this requires the
				// app's Application class to be MailApplication.
				ru.pelraro.ctrl.UnreadCountUpdater.update(appContext, ((MailApplication) appContext).getDataManager().getAccountsUnreadCount());
				addCommand(new ApplyConfigurationCommand(appContext, configuration));
			}
		}
		return result;
	}

	@Override
	protected void onDone() {
		// The listener receives the database copy or the newer server copy, whichever was stored
		// last.
		if (listener != null && configuration != null) {
			listener.onConfigurationAcquired(configuration);
		}
	}
}
