/*
 * Declares Result as a class with no fields or methods.
 */
package ru.pelraro.logic.plates.taxi;

public class Result {
}
