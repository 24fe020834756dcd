/*
 * Lets an object expose, set and name its flagged state.
 */
package ru.pelraro.mailbox.cmd;

public interface FlagMarkable {
    String getFlagMarkableFieldName();

    boolean isFlagged();

    void setFlagged(boolean flagged);
}
