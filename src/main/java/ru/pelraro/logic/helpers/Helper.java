/*
 * Declares Helper as an interface with no methods of its own.
 */
package ru.pelraro.logic.helpers;

public interface Helper {
}
