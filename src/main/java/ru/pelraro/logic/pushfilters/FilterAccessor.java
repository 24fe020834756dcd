/*
 * Declares FilterAccessor as an interface with no members of its own.
 */
package ru.pelraro.logic.pushfilters;

public interface FilterAccessor {
}
