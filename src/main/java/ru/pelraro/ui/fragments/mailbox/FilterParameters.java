/*
 * A class with no fields or methods; its instances carry no data.
 */
package ru.pelraro.ui.fragments.mailbox;

public class FilterParameters {
}
