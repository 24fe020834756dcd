/*
 * Turns one send command's progress into SENDING notifications through SendMessageNotifier.
 * postNotification shows the first notification either at once or after a one-second timer. Only
 * after that first notification does refreshProgress post progress updates, throttled to one per
 * second except at the final value. The lock lets SendMessagesCommandGroup keep the first
 * notification from being posted while it handles the send result, and stopTimer turns off any
 * later first posts.
 */
package ru.pelraro.mailapp.service.sendmessage;

import android.content.Context;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

import ru.pelraro.mailbox.cmd.ProgressCommand;
import ru.pelraro.mailbox.cmd.ProgressObserver;
import ru.pelraro.mailbox.cmd.attachments.AttachmentUpload;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageReason;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "SendingMailProgressListener")
public class SendingMailProgressListener implements ProgressObserver {

    private Context context;
    private NotificationCompat.Builder notificationBuilder;
    private AttachmentUpload.Progress progress;
    private boolean notificationCleared = false;
    private Timer timer;
    private final SendMessagePersistParamsImpl params;
    private final ReentrantLock lock = new ReentrantLock();
    private final SendMessageNotifier notifier;
    /**
     * Becomes true only after the first SENDING notification is shown; progress updates that
     * arrive earlier post nothing.
     */
    private volatile boolean ready = false;
    private long lastNotifyTime;
    private volatile boolean active = true;
    private ProgressCommand sendCommand;

    SendingMailProgressListener(Context context, SendMessagePersistParamsImpl params, SendMessageNotifier notifier) {
        this.context = context;
        this.params = params;
        this.notifier = notifier;
        // A non-daemon timer; it is cancelled in stopTimer.
        timer = new Timer(false);
        createNotification();
    }

    void setCommand(ProgressCommand command) {
        sendCommand = command;
    }

    private void createNotification() {
        notificationBuilder = new NotificationCompat.Builder(context);
        // The cancel-with-edit action is attached here and removed in clearAndShowProgress for new
        // mail.
        notificationBuilder.addAction(
                NotificationAction.CANCEL_WITH_EDIT.create(context, NotificationActionParams.from(params),
                        NotificationType.SENDING, 1111));
    }

    void lock() {
        lock.lock();
    }

    void unlock() {
        lock.unlock();
    }

    void stopTimer() {
        active = false;
        timer.cancel();
    }

    void postNotification(boolean useQueue) {
        if (useQueue) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendNotification();
                }
            }, 1000);
        } else {
            sendNotification();
        }
    }

    private void sendNotification() {
        // tryLock skips instead of waiting when the command group holds the lock; active is false
        // once stopTimer has run.
        if (active && lock.tryLock()) {
            try {
                SendMessageNotificationFactory notificationBuilder = SendMessageNotificationFactory.create()
                        .withBuilder(this.notificationBuilder)
                        .setDraft(params.getSendMessageReason() == SendMessageReason.DRAFT)
                        .build();
                notifier.showNotification(params, NotificationType.SENDING, notificationBuilder);
                setReady(true);
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public void updateProgress(Object args) {
        // The argument must be an AttachmentUpload.Progress, or this cast throws
        // ClassCastException.
        setProgress((AttachmentUpload.Progress) args);
    }

    public void setProgress(AttachmentUpload.Progress p) {
        progress = p;
        refreshProgress();
    }

    private void setReady(boolean ready) {
        this.ready = ready;
    }

    private void refreshProgress() {
        if (ready && progress != null) {
            int value;
            if (progress.isProgressKnown()) {
                value = (int) progress.getProgress();
            } else {
                // When the attachment progress is unknown, the command's own progress is used, so
                // setCommand must have been called first; startSending does this.
                value = (int) sendCommand.getProgress();
            }
            if (shouldNotifyNew()) {
                clearAndShowProgress(value);
            }
            long time = SystemClock.elapsedRealtime();
            // For example, an update 300 ms after the last post is skipped unless its value equals
            // the total, so the final value is always posted.
            if (time - lastNotifyTime >= 1000 || value == progress.getTotal()) { //progress bar will be updated every 1 second
                lastNotifyTime = time;
                sendProgressNotification((int) progress.getTotal(), value);
            }
        }
    }

    private void clearAndShowProgress(int value) {
        // Removes the cancel action once, the first time unfinished new-mail progress arrives;
        // notificationCleared keeps this from repeating.
        notificationBuilder.mActions.clear();
        notificationCleared = true;
        sendProgressNotification((int) progress.getTotal(), value);
    }

    private boolean shouldNotifyNew() {
        return !notificationCleared && !progress.isFinished() && params.getSendMessageReason() == SendMessageReason.NEW_MAIL;
    }

    private void sendProgressNotification(int max, int value) {
        SendMessageNotificationFactory notificationBuilder = SendMessageNotificationFactory.create()
                .setProgressValue(value).withBuilder(this.notificationBuilder).setProgressMax(max)
                .setDraft(params.getSendMessageReason() == SendMessageReason.DRAFT).build();
        notifier.showNotification(params, NotificationType.SENDING, notificationBuilder);
    }
}
