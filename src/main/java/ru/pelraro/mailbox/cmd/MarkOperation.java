package ru.pelraro.mailbox.cmd;

/**
 * A mark that a quick action sets on a message.
 */
public enum MarkOperation {
    READ("MarkRead"), UNREAD("MarkUnread"), FLAG("Flag"), UNFLAG("Unflag");

    private final String nameForLogger;

    MarkOperation(String nameForLogger) {
        this.nameForLogger = nameForLogger;
    }

    public String getNameForLogger() {
        return nameForLogger;
    }
}
