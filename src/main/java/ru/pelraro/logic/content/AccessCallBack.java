package ru.pelraro.logic.content;

/**
 * A caller's own handling of access failures, used instead of the error delegate.
 */
public interface AccessCallBack extends AccessibilityErrorDelegate {
}
