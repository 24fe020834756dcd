/*
 * Maps one object of type T onto another of the same type.
 */
package ru.pelraro.logic.content;

public interface EntityMapper<T> {
    void mapFrom(T source, T destination);
}
