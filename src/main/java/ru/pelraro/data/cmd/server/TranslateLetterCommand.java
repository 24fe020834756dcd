/*
 * Contains only an empty nested Params class without any fields.
 */
package ru.pelraro.data.cmd.server;

public class TranslateLetterCommand {

    public static class Params {
    }
}
