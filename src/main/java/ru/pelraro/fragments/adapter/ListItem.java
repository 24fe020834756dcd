package ru.pelraro.fragments.adapter;

/**
 * An entry of a list that shows an item of type T.
 */
public interface ListItem<T> {
    T getItem();
}
