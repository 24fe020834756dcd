package ru.pelraro.logic.content;

/**
 * Thrown by an access action that cannot run; SimpleAccessor routes each kind to its callback.
 */
public class AccessibilityException extends Exception {
    public AccessibilityException() {
    }

    public AccessibilityException(String message) {
        super(message);
    }
}
