/*
 * Declares LoadItemsUseCase as an interface with no members of its own.
 */
package ru.pelraro.logic.usecase;

public interface LoadItemsUseCase {
}
