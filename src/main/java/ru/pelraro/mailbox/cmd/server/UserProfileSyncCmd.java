/*
 * Runs a chain that refreshes stored user profile data for the mail accounts at most once a week.
 * After the accounts load, a server request is added for each profile whose context offers the
 * USER_DATA feature, and that profile's login is recorded as pending. A successful reply is saved
 * through an insert command. A no-auth or bad-session reply clears the account's password and
 * marks it unauthorized. When the chain finishes, the last update time is stamped only if every
 * pending login was saved, so a partial run is retried next time.
 */
package ru.pelraro.mailbox.cmd.server;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.mailapp.service.profilesharing.UserProfileData;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.MailFeature;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.mailbox.cmd.ChainCommand;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.database.InsertUserProfileDataCommand;
import ru.pelraro.mailbox.cmd.database.LoadAccountsInMailCacheCmd;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;

public class UserProfileSyncCmd extends ChainCommand {
	private Context context;
	/**
	 * Logins a profile request was sent for. onDone compares its size with savedLogins.
	 */
	private List<String> pendingLogins;
	/**
	 * Logins whose insert reported at least one row.
	 */
	private List<String> savedLogins;

	public UserProfileSyncCmd(Context context) {
		pendingLogins = new ArrayList<>();
		savedLogins = new ArrayList<>();

		this.context = context.getApplicationContext();
		addCommand(new LoadAccountsInMailCacheCmd(this.context));
	}

	@Nullable
	@Override
	protected <T> T onExecuteCommand(CommandResult<?, T> cmd) {
		T executedCommand = super.onExecuteCommand(cmd);
		if (cmd instanceof LoadAccountsInMailCacheCmd && executedCommand != null) {
			@SuppressWarnings("unchecked")
			AsyncDbHandler.CommonResponse<MailboxProfile, String> responseObj = (AsyncDbHandler.CommonResponse<MailboxProfile, String>) executedCommand;
			if (!responseObj.isFailed()) {
				List<MailboxProfile> profiles = responseObj.getList();
				if (profiles != null) {
					long lastSyncDate = BaseSettingsActivity.getLastUserDataUpdateTime(context);
					// refresh at most once a week
					if (lastSyncDate + 604800000L < System.currentTimeMillis()) {
						for (MailboxProfile profile : profiles) {
							MailboxContext mailboxContext = new BaseMailboxContext(profile);
							if (mailboxContext.isFeatureAvailable(MailFeature.USER_DATA)) {
								pendingLogins.add(profile.getLogin());
								addCommand(new ServerEmailCommand(context, new ServerCommandEmailParams(mailboxContext)));
							}
						}
					}
				}
			}
		} else if (cmd instanceof ServerEmailCommand && executedCommand != null) {
			CommandStatus<?> status = (CommandStatus<?>) executedCommand;
			if (status instanceof CommandStatus.OK) {
				@SuppressWarnings("unchecked")
				CommandStatus<ServerEmailCommand.ProfileData> realStatus = (CommandStatus<ServerEmailCommand.ProfileData>) status;
				ServerEmailCommand.ProfileData profileData = realStatus.getData();
				saveUserProfile(profileData);
			} else if (status instanceof CommandStatus.NO_AUTH || status instanceof CommandStatus.BAD_SESSION) {
				// The login comes from the command's own params because a failed reply carries no
				// profile data.
				String login = ((ServerEmailCommand) cmd).getParams().getMailboxContext().getProfile().getLogin();
				Account account = new Account(login, "park.outlook.sign.in.client");
				markAccountUnauthorized(account);
			}
		}  else if (cmd instanceof InsertUserProfileDataCommand && executedCommand != null) {
			@SuppressWarnings("unchecked")
			AsyncDbHandler.CommonResponse<String, Integer> result = (AsyncDbHandler.CommonResponse<String, Integer>)executedCommand;
			// A count of zero leaves the login unsaved, which keeps the weekly stamp from being
			// written.
			if(result.getCount() > 0) {
				savedLogins.add(((InsertUserProfileDataCommand)cmd).getParams().getLogin());
			}
		}
		return executedCommand;
	}

	@Override
	protected void onDone() {
		// Only counts are compared. With two pending and two saved logins the time is stamped.
		// With none pending it is not stamped, so when no account offers USER_DATA the check
		// repeats on every run.
		if (pendingLogins.size() > 0 && pendingLogins.size() == savedLogins.size()) {
			BaseSettingsActivity.setLastUserDataUpdateTime(context, System.currentTimeMillis());
		}
	}

	private void markAccountUnauthorized(Account account) {
		AccountManagerWrapper am = Authenticator.getAccountManagerWrapper(context);
		am.setPassword(account, null);
		am.setUserData(account, "key_unauthorized", "value_unauthorized");
	}

	private void saveUserProfile(ServerEmailCommand.ProfileData profileData) {
		UserProfileData data = new UserProfileData(profileData.getFullName(), profileData.getLogin(), profileData.getFirstName(), profileData.getLastName(), profileData.getNickname(), profileData.getAvatarUrl());
		addCommand(new InsertUserProfileDataCommand(context, data));
	}
}
