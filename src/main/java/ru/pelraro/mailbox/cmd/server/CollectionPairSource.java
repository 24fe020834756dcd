/*
 * Exposes two parallel collections, keys of type T and values of type V.
 */
package ru.pelraro.mailbox.cmd.server;

import java.util.Collection;

public interface CollectionPairSource<T,V> {
	Collection<T> getKeys();
	Collection<V> getValues();

}
