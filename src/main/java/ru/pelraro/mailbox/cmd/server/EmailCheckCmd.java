/*
 * Runs a chain that checks an e-mail address and records whether libverify is enabled, collecting
 * both into one EmailCheckResult that is set at construction. The chain starts with CheckEmailCmd.
 * Only when that check succeeds and reports that the address does not exist does it add a database
 * lookup of the stored configuration. If no configuration is stored, a network
 * ConfigurationRequestCmd is added, and its successful result supplies the libverify flag instead.
 * Each sub-command's result is inspected in onExecuteCommand after the base class runs it, so
 * later steps are appended while the chain is running.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import javax.annotation.Nullable;

import ru.pelraro.mailbox.cmd.ChainCommand;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.database.SelectConfigurationCommand;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.ConfigurationContent;
import ru.pelraro.registration.request.CheckEmailCmd;
import ru.pelraro.registration.request.GetAltEmailByNameCmd;
import ru.pelraro.registration.ui.AccountData;

public class EmailCheckCmd extends ChainCommand{


	/**
	 * Holds the alternate e-mail result and the libverify flag. The flag stays false unless a
	 * configuration is found.
	 */
	public static class EmailCheckResult{
		private GetAltEmailByNameCmd.Result altEmailResult;
		private boolean libverifyEnabled;

		public boolean isLibverifyEnabled() {
			return libverifyEnabled;
		}

		public void setLibverifyEnabled(boolean libverifyEnabled) {
			this.libverifyEnabled = libverifyEnabled;
		}

		public GetAltEmailByNameCmd.Result getAltEmailResult() {
			return altEmailResult;
		}

		public void setAltEmailResult(GetAltEmailByNameCmd.Result altEmailResult) {
			this.altEmailResult = altEmailResult;
		}

	}

	private Context context;
	private AccountData accountData;

	public EmailCheckCmd(final Context context, AccountData accountData){
		this.accountData = accountData;
		this.context = context;
		// The result object is created up front because onExecuteCommand casts getResult() to
		// EmailCheckResult at every step.
		setResult(new EmailCheckResult());
		addCommand(new CheckEmailCmd<>(this.context, new CheckEmailCmd.Params(accountData)));
	}

    @Nullable
	@Override
	protected <T> T onExecuteCommand(CommandResult<?,T> cmd) {
		T executeCommand = super.onExecuteCommand(cmd);
		if (cmd instanceof CheckEmailCmd) {
			if(executeCommand instanceof CommandStatus.OK) {
                // Unchecked cast that assumes a successful CheckEmailCmd carries a
                // GetAltEmailByNameCmd.Result.
                CommandStatus.OK<GetAltEmailByNameCmd.Result> result = (CommandStatus.OK<GetAltEmailByNameCmd.Result>) executeCommand;
                ((EmailCheckResult)getResult()).setAltEmailResult(result.getData());
                // Configuration is consulted only for an address that does not exist yet. For an
                // existing address the chain ends here and the flag stays false.
                if(!result.getData().isEmailExist()) {
                    addCommand(new SelectConfigurationCommand(context));
                }
            }
		} else if(cmd instanceof SelectConfigurationCommand) {
			AsyncDbHandler.CommonResponse<ConfigurationContent, Integer> commonResult = (AsyncDbHandler.CommonResponse) ((SelectConfigurationCommand) cmd).getResult();

			// A null item means no configuration is stored locally, so it is requested from the
			// server.
			if(commonResult.getItem() != null) {
				((EmailCheckResult)getResult()).setLibverifyEnabled(commonResult.getItem().isLibverifyEnabled());
			} else {
				addCommand(new ConfigurationRequestCmd(context, new RbParams(context)));
			}
		}else if( cmd instanceof ConfigurationRequestCmd) {
			// A failed or empty network result leaves the libverify flag at false.
			if( cmd.getResult() != null && cmd.getResult() instanceof CommandStatus.OK){
				CommandStatus.OK<ConfigurationContent> commonResult = (CommandStatus.OK<ConfigurationContent>) cmd.getResult();
				((EmailCheckResult)getResult()).setLibverifyEnabled(commonResult.getData().isLibverifyEnabled());
			}
		}
        return executeCommand;
	}

}
