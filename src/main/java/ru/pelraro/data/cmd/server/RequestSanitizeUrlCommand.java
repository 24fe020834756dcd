/*
 * Holds just an empty nested Params class, which carries no fields.
 */
package ru.pelraro.data.cmd.server;

public class RequestSanitizeUrlCommand {

    public static class Params {
    }
}
