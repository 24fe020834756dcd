/*
 * Holds only the ContentType enum, which tells HTML content from plain text.
 */
package ru.pelraro.data.cmd.database;

public class SelectMailContent {

    public enum ContentType {
        HTML, PLAIN_TEXT
    }
}
