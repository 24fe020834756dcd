/*
 * Syncs the account's mail filters. Folders are read from the database first, so that each server
 * filter can be given its destination folder's name. The filters are then requested from the
 * server and merged into the database. The folder list is kept in a field between these two steps,
 * and onExecuteCommand queues each next command from the previous result.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import ru.pelraro.mailbox.cmd.database.DbStatusChecker;
import ru.pelraro.mailbox.cmd.database.LoadFolders;
import ru.pelraro.mailbox.cmd.database.MergeChunkToDb;
import ru.pelraro.mailbox.cmd.database.MergeFilters;
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper;
import ru.pelraro.mailbox.cmd.server.RequestFiltersCommand;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.MailboxContext;

public class FilterSyncCommand extends  FiltersChainCommand {

	private List<MailBoxFolder> folders = new ArrayList<MailBoxFolder>();
	
	public FilterSyncCommand(Context context, MailboxContext mailboxContext) {
		super(context, mailboxContext, RequestFiltersCommand.class);
		addCommand(new LoadFolders(context, mailboxContext.getProfile().getLogin()));
	}

	@Override
	@Nullable
	protected <T> T onExecuteCommand(CommandResult<?, T> command) {
		T result = super.onExecuteCommand(command);
		// Only a successful folder read queues the filter request. A null folder list is treated
		// as empty, which leaves every destination name null.
		if (command instanceof LoadFolders && DbStatusChecker.statusOK(result)) {
			List<MailBoxFolder> folders = ((AsyncDbHandler.CommonResponse<MailBoxFolder, ?>)result).getList();
			this.folders.addAll(folders == null ? Collections.<MailBoxFolder>emptyList() : folders);
			RequestFiltersCommand.Params params = new RequestFiltersCommand.Params(getMailboxContext());
			addCommand(new RequestFiltersCommand(getContext(), params));
		} else {
			// Any other OK result is read as the filter list, named, copied into a chunk tagged
			// with the account login, and merged into the database.
			if (CommandStatusHelper.statusOK(result)) {
				if (result != null) {
					List<Filter> filters = ((CommandStatus<List<Filter>>) result).getData();			
					assignFolderNames(filters);
					MergeChunkToDb.Chunk<Filter> chunk = new MergeChunkToDb.Chunk<Filter>(new ArrayList<Filter>(filters), getMailboxContext().getProfile().getLogin());
					addCommand(new MergeFilters(getContext(), chunk));
				}
			}
		}
		return result;
	}
	
	private void assignFolderNames(List<Filter> filters) {
		for (Filter filter : filters) {
			filter.setDestFolderName(findFolderName(filter.getDestFolder()));
		}
	}
	
	/**
	 * Linear search by id. A destination with no matching folder gets a null name.
	 */
	private String findFolderName(long folderId) {
		for (MailBoxFolder folder : folders) {
			if (folder.getId() == folderId) {
				return folder.getName();
			}
		}
		return null;
	}
}
