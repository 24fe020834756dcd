/*
 * Empty interface: it declares no methods at all.
 */
package ru.pelraro.logic.cmd;

public interface UndoController {
}
