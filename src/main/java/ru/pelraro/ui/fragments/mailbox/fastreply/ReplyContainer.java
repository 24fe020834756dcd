/*
 * An empty class that declares no fields, constructors or methods of its own.
 */
package ru.pelraro.ui.fragments.mailbox.fastreply;

public class ReplyContainer {
}
