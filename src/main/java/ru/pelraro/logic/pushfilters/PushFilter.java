/*
 * Declares PushFilter as a class with no fields or methods.
 */
package ru.pelraro.logic.pushfilters;

public class PushFilter {
}
