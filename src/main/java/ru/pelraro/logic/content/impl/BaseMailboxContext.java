/*
 * Holds one account's profile, possibly null, as a mailbox context. resetProfile clears it for
 * good, so later getProfile calls return null. Feature checks are handed to the feature together
 * with this context.
 */
package ru.pelraro.logic.content.impl;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.BaseMailFeature;
import ru.pelraro.logic.content.MailboxContext;

public class BaseMailboxContext implements MailboxContext {

    private MailboxProfile profile;

    public BaseMailboxContext(MailboxProfile profile) {
        this.profile = profile;
    }

    @Override
    public MailboxProfile getProfile() {
        return profile;
    }

    @Override
    public void resetProfile() {
        profile = null;
    }

    @Override
    public boolean isFeatureAvailable(BaseMailFeature feature, Object... args) {
        return feature.isAvailable(this, args);
    }
}
