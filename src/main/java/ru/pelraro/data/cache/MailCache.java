/*
 * An interface that declares no members, so implementing it needs no code.
 */
package ru.pelraro.data.cache;

public interface MailCache {
}
