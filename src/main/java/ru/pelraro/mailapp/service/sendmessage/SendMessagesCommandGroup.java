/*
 * Sends queued outgoing messages as a chain of commands, where onExecuteCommand looks at each
 * finished command's result and decides which command to add next. The chain starts by selecting
 * the first stored send-params record. If no record comes back, a create command is added.
 * Otherwise it either starts the transport's send command through startSending, loads accounts to
 * find the profile with a matching login, or, when offline, shows a waiting notification and
 * schedules a network job. When a send succeeds, the record and the temporary attachment copies
 * are deleted, and a delete that removed exactly one row selects the next record. The params field
 * holds the message being handled and is shared with cancelSending and getParams.
 */
package ru.pelraro.mailapp.service.sendmessage;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.List;

import javax.annotation.Nullable;

import park.outlook.sign.in.client.R;

import ru.pelraro.MailApplication;
import ru.pelraro.mailapp.service.SendMailServiceScheduler;
import ru.pelraro.mailbox.cmd.ChainCommand;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.ProgressCommand;
import ru.pelraro.mailbox.cmd.database.DbStatusChecker;
import ru.pelraro.mailbox.cmd.database.LoadAccountsInMailCacheCmd;
import ru.pelraro.mailbox.cmd.sendmessage.ChangeMessagePersistParamsStateCmd;
import ru.pelraro.mailbox.cmd.sendmessage.CreateSendMessageParamsCmd;
import ru.pelraro.mailbox.cmd.sendmessage.DeleteSendMessageParamsCmd;
import ru.pelraro.mailbox.cmd.sendmessage.SelectFirstSendMessagePersistParamsCmd;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageReason;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageState;
import ru.pelraro.mailbox.cmd.server.RemoveTempFileCmd;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.ui.SentMessageSnackbar;
import ru.pelraro.util.FragmentHelper;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "SendMessagesCommandGroup")
public class SendMessagesCommandGroup extends ChainCommand {

    private Context context;
    private DataManager dataManager;
    /**
     * The record being handled: set when a record is selected, cleared after a successful send,
     * and read by cancelSending and getParams; volatile so a read on another thread sees the
     * latest write.
     */
    private volatile SendMessagePersistParamsImpl params;
    private SendingMailProgressListener progressListener;
    private final SendMessageNotifier notifier;
    /**
     * Read from the notifier each time a record is picked; it decides whether the progress
     * listener waits one second before its first SENDING notification.
     */
    private boolean useQueue;
    /**
     * The transport's send command, kept so onExecuteCommand can recognise its result by identity
     * rather than by type.
     */
    private ProgressCommand sendCommand;

    public SendMessagesCommandGroup(Context context, SendMessageNotifier notifier) {
        this.context = context;
        dataManager = ((MailApplication) this.context.getApplicationContext()).getDataManager();
        this.notifier = notifier;
        // Only the first step is added here; every later command is added from onExecuteCommand as
        // results arrive.
        addCommand(new SelectFirstSendMessagePersistParamsCmd(context));
    }

    @Nullable
    @Override
    protected <T> T onExecuteCommand(CommandResult<?, T> cmd) {
        // Every branch below returns this same result unchanged and only adds follow-up commands.
        T t = super.onExecuteCommand(cmd);
        if (cmd instanceof SelectFirstSendMessagePersistParamsCmd) {
            if (DbStatusChecker.statusOK(t)) {
                AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, ?> response = (AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, ?>) t;
                SendMessagePersistParamsImpl item = response.getItem();
                if (item == null) {
                    addCommand(new CreateSendMessageParamsCmd(context));
                } else {
                    params = response.getItem();
                    useQueue = notifier.isQueueEnabled();
                    // If the notifier already reports this id as active, nothing more is added for
                    // the record.
                    if (!notifier.isParamActive(params.getId())) {
                        if (FragmentHelper.isNetworkAvailable(context)) {
                            MailboxProfile profile = dataManager.getMailboxContext().getProfile();
                            // The current mailbox context is reused only when its login equals the
                            // record's login; otherwise the accounts are loaded, and the matching
                            // profile is searched for in the LoadAccountsInMailCacheCmd branch.
                            if (profile != null && profile.getLogin().equals(params.getLogin())) {
                                startSending(params, dataManager.getMailboxContext());
                            } else {
                                addCommand(new LoadAccountsInMailCacheCmd(context));
                            }
                        } else {
                            // Offline path: the ERROR and WAITING states are updated, a WAITING
                            // notification is shown, and a job is scheduled to run once any
                            // network is present.
                            SendMessageNotificationFactory.NotificationBuilder notificationBuilder = SendMessageNotificationFactory.create().
                                    setDraft(params.getSendMessageReason() == SendMessageReason.DRAFT);
                            notifier.updateState(params.getGeneratedParamId(), params.getLogin(), false, NotificationType.ERROR, NotificationType.WAITING);
                            notifier.showNotification(params, NotificationType.WAITING, notificationBuilder.build());
                            scheduleSendJob();
                        }
                    }
                }
            }
        } else if (cmd == sendCommand) {
            // The timer is stopped so that no delayed initial SENDING notification fires after the
            // result arrives. The lock is held while the outcome is handled, so the listener's
            // tryLock in sendNotification skips instead of posting.
            progressListener.stopTimer();
            progressListener.lock();
            SendMessageNotificationFactory.NotificationBuilder notificationBuilder = SendMessageNotificationFactory.create().setDraft(params.getSendMessageReason() == SendMessageReason.DRAFT);
            try {
                if (t instanceof CommandStatus.OK) {
                    // The delete result is handled in the DeleteSendMessageParamsCmd branch, which
                    // moves the chain on to the next record.
                    addCommand(new DeleteSendMessageParamsCmd(context, params.getId()));
                    for (Attach attach : params.createAttachmentsEditor().getAttachments()) {
                        // the copy of a picked file (NewMailFragment) goes, with its folder
                        File folder = new File(attach.getId()).getParentFile();
                        // Only a file sitting in a folder directly under the cache dir is removed,
                        // together with that folder. For cache/abc/photo.jpg the folder is
                        // cache/abc and its parent is the cache dir, so both are removed; for
                        // cache/photo.jpg the folder's parent is not the cache dir, so the file is
                        // kept.
                        if (folder != null && context.getCacheDir().equals(folder.getParentFile())) {
                            addCommand(new RemoveTempFileCmd(attach.getId()));
                            addCommand(new RemoveTempFileCmd(folder.getPath()));
                        }
                    }
                    notifier.updateState(params.getGeneratedParamId(), params.getLogin(), false, NotificationType.SENDING);
                    // Cleared so that a cancelSending call after success returns null and makes no
                    // state update.
                    params = null;
                    SentMessageSnackbar.show(context);
                } else {
                    notifier.updateState(params.getGeneratedParamId(), params.getLogin(), false, NotificationType.SENDING);
                    if (t instanceof CommandStatus.NO_AUTH) {
                        notificationBuilder.setAuthRequired(true).setText(context.getString(R.string.notification_error_need_login));
                        notifier.showNotification(params, NotificationType.ERROR, notificationBuilder.build());
                        // the refused message keeps its place; the later ones are still sent
                        addCommand(new SelectFirstSendMessagePersistParamsCmd(context, params.getId()));
                    } else if (t instanceof CommandStatus.SIMPLE_ERROR) {
                        // The notification text is the error's data, cast to String. As in the
                        // NO_AUTH case, selection goes on with this record's id passed in.
                        CommandStatus.SIMPLE_ERROR error = (CommandStatus.SIMPLE_ERROR) cmd.getResult();
                        notificationBuilder.setText((String) error.getData()).show();
                        notifier.showNotification(params, NotificationType.ERROR, notificationBuilder.build());
                        addCommand(new SelectFirstSendMessagePersistParamsCmd(context, params.getId()));
                    } else if (!isCancelled()) {
                        if (t instanceof CommandStatus.ERROR_RETRY_LIMIT_EXCEEDED) {
                            notificationBuilder.setText(context.getString(R.string.network_error_no_connection));
                            notificationBuilder.setRetryable(true);
                            scheduleSendJob();
                        }
                        notifier.showNotification(params, NotificationType.ERROR, notificationBuilder.build());
                    }
                }
            } finally {
                // Unlocking in finally keeps an exception above from leaving the lock held, which
                // would make every later sendNotification skip.
                progressListener.unlock();
            }
        } else if (cmd instanceof LoadAccountsInMailCacheCmd) {
            AsyncDbHandler.CommonResponse<MailboxProfile, ?> commonResponse = (AsyncDbHandler.CommonResponse<MailboxProfile, ?>) t;
            if (commonResponse != null) {
                List<MailboxProfile> profiles = commonResponse.getList();
                if (profiles != null) {
                    for (MailboxProfile profile : profiles) {
                        // Sending starts with the first profile whose login matches; if none
                        // matches, or the list is null, nothing is added.
                        if (profile.getLogin().equals(params.getLogin())) {
                            startSending(params, new BaseMailboxContext(profile));
                            break;
                        }
                    }
                }
            }
        } else if (cmd instanceof DeleteSendMessageParamsCmd) {
            if (t != null) {
                AsyncDbHandler.CommonResponse r = (AsyncDbHandler.CommonResponse) t;
                // The chain moves on only when exactly one row was deleted; a count of 0 or a null
                // result ends it.
                if (r.getCount() == 1) {
                    addCommand(new SelectFirstSendMessagePersistParamsCmd(context));
                }
            }
        }
        return t;
    }

    private void startSending(SendMessagePersistParamsImpl params, MailboxContext mailboxContext) {
        // Both call sites pass the field itself, so this.params and the params argument are the
        // same object here.
        notifier.updateState(this.params.getGeneratedParamId(), this.params.getLogin(), false, NotificationType.ERROR, NotificationType.WAITING);
        progressListener = new SendingMailProgressListener(context, this.params, notifier);
        notifier.setSending(this);
        ChainCommand cmd = mailboxContext.getTransport().createSendCommand(context, mailboxContext, params, progressListener);
        addCommand(cmd);
        // The transport must return a ProgressCommand, or this cast throws ClassCastException
        // after the command has already been added.
        sendCommand = (ProgressCommand) cmd;
        progressListener.setCommand(sendCommand);
        addChangeStateCommand();
        progressListener.postNotification(useQueue);
    }

    private void addChangeStateCommand() {
        ChangeMessagePersistParamsStateCmd.StateChangeArgs args = new ChangeMessagePersistParamsStateCmd
                .StateChangeArgs(params.getId(), SendMessageState.SENDING);
        addCommand(new ChangeMessagePersistParamsStateCmd(context, args));
    }

    /**
     * Cancels the chain, stops the listener's timer if sending has started, and clears the SENDING
     * state. Returns the record in flight, or null if none was selected or the send already
     * succeeded.
     */
    SendMessagePersistParamsImpl cancelSending() {
        cancel();
        if (progressListener != null) {
            progressListener.stopTimer();
        }
        SendMessagePersistParamsImpl params = this.params;
        if (params != null) {
            notifier.updateState(params.getGeneratedParamId(), params.getLogin(), false, NotificationType.SENDING);
        }
        return params;
    }

    // Schedules a job that retries sending once a network connection is available.
    private void scheduleSendJob() {
        // On API levels below 24 no retry job is scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // JobScheduler replaces a pending job with the same id, so the fixed id 100 keeps
            // repeated calls to a single pending retry job.
            JobInfo.Builder builder = new JobInfo.Builder(100, new ComponentName(context, SendMailServiceScheduler.class));
            JobInfo retryInfo = builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
            mJobScheduler.schedule(retryInfo);
        }
    }

    public SendMessagePersistParamsImpl getParams() {
        return params;
    }
}
