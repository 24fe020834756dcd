/*
 * An empty interface: it declares no members and extends no other type.
 */
package ru.pelraro.arbiter;

public interface SuccessObserver {
}
