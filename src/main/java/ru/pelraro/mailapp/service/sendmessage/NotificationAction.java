package ru.pelraro.mailapp.service.sendmessage;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import park.outlook.sign.in.client.R;

/**
 * The actions of the outbox's notifications.
 */
public enum NotificationAction {
    /**
     * Stops the send and opens the message to edit it: the screen that shows a stored message
     * (extras send_mail_persist_params_id and account) answers the action.
     */
    CANCEL_WITH_EDIT("park.outlook.sign.in.client.action.CANCEL_SEND_WITH_EDIT", R.string.send_notification_cancel);

    private final String action;
    private final int titleRes;

    NotificationAction(String action, int titleRes) {
        this.action = action;
        this.titleRes = titleRes;
    }

    public NotificationCompat.Action create(Context context, NotificationActionParams params, NotificationType type, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName())
                .putExtra("send_mail_persist_params_id", params.getId())
                .putExtra("account", params.getLogin())
                .putExtra("notification_type", type.name());
        PendingIntent pending = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action(0, context.getString(titleRes), pending);
    }
}
