/*
 * A class with no fields or methods, so its instances carry no data.
 */
package ru.pelraro.data.cmd.server;

public class GetUserDataResult {
}
