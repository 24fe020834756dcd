/*
 * Holds NotResumedException, an AccessibilityException with no message or fields.
 */
package ru.pelraro.logic.content;

public interface ActivityAccess {

    class NotResumedException extends AccessibilityException {
    }
}
