/*
 * Empty interface: it declares no methods or constants.
 */
package ru.pelraro.logic.content;

public interface MetaThreadEnableState {
}
