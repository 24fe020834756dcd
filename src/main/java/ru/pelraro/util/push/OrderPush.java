/*
 * Declares an order push type that holds no data.
 */
package ru.pelraro.util.push;

public class OrderPush {
}
