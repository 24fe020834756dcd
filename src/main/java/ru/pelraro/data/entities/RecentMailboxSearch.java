/*
 * Declares no fields or methods and holds no state.
 */
package ru.pelraro.data.entities;

public class RecentMailboxSearch {
}
