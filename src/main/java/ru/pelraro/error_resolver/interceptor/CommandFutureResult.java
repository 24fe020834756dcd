/*
 * Declares an interface with no members, usable only as a type.
 */
package ru.pelraro.error_resolver.interceptor;

public interface CommandFutureResult {
}
