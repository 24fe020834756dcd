/*
 * Declares MailEntityRepositoryFactory as an interface with no members of its own.
 */
package ru.pelraro.logic.repository;

public interface MailEntityRepositoryFactory {
}
