/*
 * Empty interface: it declares no methods at all.
 */
package ru.pelraro.logic.child;

public interface ParentalMode {
}
