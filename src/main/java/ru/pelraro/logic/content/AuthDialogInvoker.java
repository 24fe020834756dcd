/*
 * Single-method hook given the account profile for an auth dialog.
 */
package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailboxProfile;

public interface AuthDialogInvoker {
    void showAuthDialog(MailboxProfile profile);
}
