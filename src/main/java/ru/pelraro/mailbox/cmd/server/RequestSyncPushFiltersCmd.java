/*
 * Runs a chain that loads the mail accounts, updates their sync status with false, and then asks
 * for an offline sync. Loading the accounts comes first. If loading succeeds with a non-empty
 * list, the first profile's login is kept and an UpdateAccountSyncStatus covering every profile id
 * is appended. Once that update has run, whatever its outcome, a RequestSyncCommand is appended
 * for the remembered login.
 */
package ru.pelraro.mailbox.cmd.server;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;

import ru.pelraro.mailbox.cmd.ChainCommand;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.database.DbStatusChecker;
import ru.pelraro.mailbox.cmd.database.LoadAccountsInMailCacheCmd;
import ru.pelraro.mailbox.cmd.database.UpdateAccountSyncStatus;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.CollectionToIdsTransformer;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "RequestSyncPushFiltersCmd", logLevel = Level.D)
public class RequestSyncPushFiltersCmd extends ChainCommand {

	private final Context context;
	/**
	 * Set only in onProfilesLoaded. requestOfflineSync depends on it, and the chain order ensures
	 * it is set first because UpdateAccountSyncStatus is added only after login is assigned.
	 */
	private String login;

	public RequestSyncPushFiltersCmd(Context context){
		// Stores the application context rather than the one passed in.
		this.context = context.getApplicationContext();
		addCommand(new LoadAccountsInMailCacheCmd(getContext()));
	}

	@Override
	@Nullable
	protected <T> T onExecuteCommand(CommandResult<?,T> command) {
		T res = super.onExecuteCommand(command);
		if (command instanceof LoadAccountsInMailCacheCmd && DbStatusChecker.statusOK(res)) {
			onProfilesLoaded((AsyncDbHandler.CommonResponse<MailboxProfile, ?>) res);
		} else if (command instanceof UpdateAccountSyncStatus) {
			requestOfflineSync();
		}
		return res;
	}

	private void requestOfflineSync() {
		// Only the first loaded account's login is used, even when several profiles were updated.
		Account account = new Account(login, "park.outlook.sign.in.client");
		String authority = "park.outlook.sign.in.client.offline";
		Bundle extras = new Bundle();
		RequestSyncCommand.Params params = new RequestSyncCommand.Params(account, authority, extras);
		addCommand(new RequestSyncCommand(getContext(), params));
	}

	private void onProfilesLoaded(AsyncDbHandler.CommonResponse<MailboxProfile, ?> command) {
		List<MailboxProfile> mailboxProfiles = command.getList();
		// A null or empty list adds no further commands, so the chain stops after loading.
		if (mailboxProfiles != null && mailboxProfiles.size() > 0) {
			login =  mailboxProfiles.get(0).getLogin();
			Collection ids = CollectionUtils.collect(mailboxProfiles, new CollectionToIdsTransformer());
			addCommand(new UpdateAccountSyncStatus(getContext(), new UpdateAccountSyncStatus.Params(ids, false)));
		}
	}

	private Context getContext(){
		return context;
	}
}
