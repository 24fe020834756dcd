package ru.pelraro.logic.content;

/**
 * Runs an action once the checks that it needs have passed.
 */
public interface ActionBuilder {

    ActionBuilder withoutAuthorizedAccessCheck();

    void doAction(AccessAction action) throws AccessibilityException;

    interface AccessAction {
        void run();
    }
}
