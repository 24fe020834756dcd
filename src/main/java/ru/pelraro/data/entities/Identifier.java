/*
 * Lets an entity expose its key, of any type T, for reading and writing.
 */
package ru.pelraro.data.entities;

public interface Identifier<T> {
    T getId();

    void setId(T id);
}
