package ru.pelraro.mailapp.service.sendmessage;

/**
 * The notifications of a message of the outbox.
 */
public enum NotificationType {
    ERROR, WAITING, SENDING
}
