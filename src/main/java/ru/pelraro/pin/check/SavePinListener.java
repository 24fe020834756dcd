/*
 * Declares no methods, so any class may implement it freely.
 */
package ru.pelraro.pin.check;

public interface SavePinListener {
}
