/*
 * Adds a timestamp and a synced flag to a pair of key and value collections.
 */
package ru.pelraro.mailbox.cmd.server;

public interface SyncableCollections<T,V> extends CollectionPairSource<T,V> {
    long getTimestamp();
    boolean isSynced();
}
