/*
 * An interface with no members, so any class may implement it at no cost.
 */
package ru.pelraro.data.dao;

public interface ResourceObserver {
}
