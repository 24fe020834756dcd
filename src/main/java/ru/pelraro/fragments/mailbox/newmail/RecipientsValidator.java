/*
 * Validator that requires at least one recipient across the three address fields.
 */
package ru.pelraro.fragments.mailbox.newmail;

import park.outlook.sign.in.client.R;

import ru.pelraro.registration.validator.UserDataValidator;

public class RecipientsValidator extends UserDataValidator<Recipients> {

    @Override
    public Result getValidationResult(Recipients recipients) {
        // Fails only when all three lists are empty; each list must be non-null.
        if (recipients.getTo().isEmpty() && recipients.getCc().isEmpty() && recipients.getBcc().isEmpty()) {
            return new ResStrResult(R.string.no_recipients);
        }
        return new OkResult();
    }
}
