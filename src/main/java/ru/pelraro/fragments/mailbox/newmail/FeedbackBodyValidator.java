/*
 * Validator for the feedback body that accepts only text the user wrote beyond the prefilled
 * template, and otherwise returns the no-message-text error.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.text.TextUtils;

import park.outlook.sign.in.client.R;

import ru.pelraro.registration.validator.UserDataValidator;

public class FeedbackBodyValidator extends UserDataValidator<String> {

    private final String initialBody;

    public FeedbackBodyValidator(String initialBody) {
        this.initialBody = initialBody;
    }

    @Override
    public Result getValidationResult(String body) {
        // Passes only when the body is non-empty, not whitespace-only, and differs from
        // initialBody ignoring case and surrounding whitespace. For example, the untouched
        // template with an extra trailing space still fails.
        if (!TextUtils.isEmpty(body) && body.trim().length() != 0 && !body.toLowerCase().trim().equals(initialBody.toLowerCase().trim())) {
            return new OkResult();
        }
        return new ResStrResult(R.string.feedback_no_message_text_msg);
    }
}
