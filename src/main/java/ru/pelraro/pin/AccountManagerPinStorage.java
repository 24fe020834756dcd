/*
 * A public class with no members, so it holds no state.
 */
package ru.pelraro.pin;

public class AccountManagerPinStorage {
}
