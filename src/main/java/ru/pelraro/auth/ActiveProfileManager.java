/*
 * An empty interface: it declares no members and extends no other type.
 */
package ru.pelraro.auth;

public interface ActiveProfileManager {
}
