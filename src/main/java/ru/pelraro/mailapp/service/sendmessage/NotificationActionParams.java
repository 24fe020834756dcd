/*
 * Copies a stored outgoing message's id and login into a small value, which NotificationAction
 * puts into its intent extras.
 */
package ru.pelraro.mailapp.service.sendmessage;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;

/**
 * The message that a notification's action acts on.
 */
public class NotificationActionParams {

    /**
     * Boxed Long, since the source's id may be null. SendMessageNotifier checks that id for null.
     */
    private final Long id;
    private final String login;

    private NotificationActionParams(Long id, String login) {
        this.id = id;
        this.login = login;
    }

    public static NotificationActionParams from(SendMessagePersistParamsImpl params) {
        return new NotificationActionParams(params.getId(), params.getLogin());
    }

    public Long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }
}
