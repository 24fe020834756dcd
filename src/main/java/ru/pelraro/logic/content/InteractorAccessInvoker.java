package ru.pelraro.logic.content;

/**
 * Runs an interactor's action through the screen's access checks, so that a failure to reach the
 * data (no account, a locked folder...) is handled by the screen.
 */
public interface InteractorAccessInvoker {

    void access(AccessibilityAction action);
}
