/*
 * Declares no members, so implementing it requires no methods.
 */
package ru.pelraro.logic.content.impl;

public interface FoldersRepository {
}
