package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.transport.Transport;

/**
 * The account that an operation works on; its profile is null when there is none.
 */
public interface MailboxContext {
    MailboxProfile getProfile();

    void resetProfile();

    boolean isFeatureAvailable(BaseMailFeature feature, Object... args);

    default boolean isFeatureEnabled(BaseMailFeature feature, Object... args) {
        return isFeatureAvailable(feature, args);
    }

    /**
     * The transport of the account's kind.
     */
    default Transport getTransport() {
        return getProfile().getTransportType().createTransport();
    }
}
