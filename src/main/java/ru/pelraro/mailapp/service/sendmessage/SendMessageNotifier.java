package ru.pelraro.mailapp.service.sendmessage;

import android.app.NotificationManager;
import android.content.Context;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;

/**
 * The notifications of the outbox's messages: which of them each message shows, by its generated
 * id. A message whose SENDING notification is shown is active, being sent. The outbox's thread
 * and the screens call it at once.
 */
public class SendMessageNotifier {

    private final Context context;
    private final Map<String, Set<NotificationType>> shown = new ConcurrentHashMap<>();
    private final Map<Long, String> active = new ConcurrentHashMap<>();
    /** The outbox's send under way. */
    private volatile SendMessagesCommandGroup sending;

    public SendMessageNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The sending notifications are queued: each waits a second, so that a quick send shows none.
     */
    public boolean isQueueEnabled() {
        return true;
    }

    public boolean isParamActive(Long id) {
        return id != null && active.containsKey(id);
    }

    void setSending(SendMessagesCommandGroup group) {
        sending = group;
    }

    /**
     * Stops the send under way when it is that message's (its notification's cancel-and-edit), so
     * that the message stays in the outbox to be edited.
     */
    public void cancelSending(long id) {
        SendMessagesCommandGroup group = sending;
        SendMessagePersistParamsImpl params = group == null ? null : group.getParams();
        if (params != null && Long.valueOf(id).equals(params.getId())) {
            group.cancelSending();
        }
    }

    public synchronized Set<NotificationType> getShown(String generatedParamId) {
        Set<NotificationType> types = shown.get(generatedParamId);
        return types == null ? EnumSet.noneOf(NotificationType.class) : EnumSet.copyOf(types);
    }

    /**
     * Shows (when shown is true) or takes away the message's notifications of those types.
     */
    public synchronized void updateState(String generatedParamId, String login, boolean show, NotificationType... types) {
        Set<NotificationType> current = shown.computeIfAbsent(generatedParamId, id -> EnumSet.noneOf(NotificationType.class));
        for (NotificationType type : types) {
            if (show) {
                current.add(type);
            } else if (current.remove(type)) {
                manager().cancel(generatedParamId, type.ordinal());
            }
            if (type == NotificationType.SENDING && !show) {
                active.values().remove(generatedParamId);
            }
        }
    }

    public synchronized void showNotification(SendMessagePersistParamsImpl params, NotificationType type, SendMessageNotificationFactory factory) {
        updateState(params.getGeneratedParamId(), params.getLogin(), true, type);
        if (type == NotificationType.SENDING && params.getId() != null) {
            active.put(params.getId(), params.getGeneratedParamId());
        }
        manager().notify(params.getGeneratedParamId(), type.ordinal(), factory.createNotification(context, params, type));
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
