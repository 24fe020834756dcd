/*
 * Reads the is_transaction_category_enabled boolean resource, so availability comes from app
 * resources and ignores the mailbox.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.content.Context;

import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailapp.R;

public class TransactionCategoryRequirement extends FeatureRequirement<Context> {
    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        // The value comes from the resource set chosen for the first context, so resource
        // qualifiers can change the answer.
        return getFirstParam(contexts).getResources().getBoolean(R.bool.is_transaction_category_enabled);
    }
}
