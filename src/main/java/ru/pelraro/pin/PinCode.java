/*
 * Declares no fields or methods, so instances carry no data.
 */
package ru.pelraro.pin;

public class PinCode {
}
