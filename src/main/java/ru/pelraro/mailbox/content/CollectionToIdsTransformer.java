/*
 * Maps an account profile to its id, for commons-collections transforms that turn profiles into
 * ids.
 */
package ru.pelraro.mailbox.content;

import org.apache.commons.collections4.Transformer;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * An account's id (its login).
 */
public class CollectionToIdsTransformer implements Transformer<MailboxProfile, String> {

    @Override
    public String transform(MailboxProfile profile) {
        return profile.getId();
    }
}
