/*
 * Declares only an empty nested Params class with no request fields.
 */
package ru.pelraro.data.cmd.server;

public class MailCategoryFeedbackCommand {

    public static class Params {
    }
}
