/*
 * Gathers the settings of one outbox notification through the nested NotificationBuilder, then
 * turns them into an Android Notification on a low-importance channel. The builder writes into the
 * private fields of a single factory instance, and build() returns that same instance.
 * SendMessageNotifier passes the factory, the message and the type to createNotification. That
 * method picks the title from the type and uses the message's subject when no text was set.
 * createNotification does not read the auth and retry flags; callers read them through the
 * getters.
 */
package ru.pelraro.mailapp.service.sendmessage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;

/**
 * What a notification of the outbox shows: its title comes from its type, then a text, the
 * progress and whether the user is asked to sign in again or may retry.
 */
public class SendMessageNotificationFactory {

    static final String CHANNEL = "send_mail";

    private boolean draft;
    private boolean authRequired;
    private boolean retryable;
    private String text;
    private boolean textShown;
    /**
     * A value of -1 means no progress bar. Any value of 0 or more makes createNotification draw
     * one.
     */
    private int progressValue = -1;
    private int progressMax;
    /**
     * A builder supplied through withBuilder is reused instead of creating a new one. Settings it
     * already holds stay unless the calls below overwrite them.
     */
    private NotificationCompat.Builder builder;

    private SendMessageNotificationFactory() {
    }

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public String getText() {
        return text;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }

    public boolean isRetryable() {
        return retryable;
    }

    Notification createNotification(Context context, SendMessagePersistParamsImpl params, NotificationType type) {
        // Channels exist only from API 26 (O). Creating a channel whose id already exists does not
        // add a second one, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL, context.getString(R.string.send_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder notification = builder != null ? builder : new NotificationCompat.Builder(context, CHANNEL);
        // SENDING and WAITING each get their own title. Any other type, here ERROR, gets the error
        // title.
        int title = type == NotificationType.SENDING ? R.string.send_notification_sending
                : type == NotificationType.WAITING ? R.string.send_notification_waiting : R.string.send_notification_error;
        // Only SENDING is ongoing, so the user cannot swipe it away during the send. The subtext
        // is null unless the message is a draft, which also clears it on a reused builder.
        notification.setChannelId(CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(context.getString(title))
                .setContentText(text != null ? text : params.getSubject())
                .setSubText(draft ? context.getString(R.string.send_notification_draft) : null)
                .setOngoing(type == NotificationType.SENDING);
        if (textShown) {
            notification.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }
        if (progressValue >= 0) {
            // Indeterminate is false. For example, value 30 with max 100 draws a bar 30% full;
            // progressMax stays 0 if it is never set.
            notification.setProgress(progressMax, progressValue, false);
        }
        return notification.build();
    }

    /**
     * Every setter writes straight into the one factory created with this builder and returns the
     * builder for chaining.
     */
    public static class NotificationBuilder {

        private final SendMessageNotificationFactory factory = new SendMessageNotificationFactory();

        public NotificationBuilder setDraft(boolean draft) {
            factory.draft = draft;
            return this;
        }

        public NotificationBuilder setAuthRequired(boolean authRequired) {
            factory.authRequired = authRequired;
            return this;
        }

        public NotificationBuilder setText(String text) {
            factory.text = text;
            return this;
        }

        /** The text is shown whole, not cut to one line (a server's own error message). */
        public NotificationBuilder show() {
            factory.textShown = true;
            return this;
        }

        public NotificationBuilder setRetryable(boolean retryable) {
            factory.retryable = retryable;
            return this;
        }

        public NotificationBuilder setProgressValue(int value) {
            factory.progressValue = value;
            return this;
        }

        public NotificationBuilder setProgressMax(int max) {
            factory.progressMax = max;
            return this;
        }

        public NotificationBuilder withBuilder(NotificationCompat.Builder builder) {
            factory.builder = builder;
            return this;
        }

        public SendMessageNotificationFactory build() {
            return factory;
        }
    }
}
