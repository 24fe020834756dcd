/*
 * A step given the holder that routes any access failure it meets.
 */
package ru.pelraro.logic.content;

public interface AccessibilityAction {
    void access(AccessCallBackHolder holder) throws AccessibilityException;
}
