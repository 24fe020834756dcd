package ru.pelraro.fragments.mailbox;

import ru.pelraro.util.address.ParsedAddress;

/**
 * A person that a search can be narrowed to: the name and address that the account has mail
 * from. Picked, it puts the address into the search field.
 */
public class PeopleSuggestion extends ParsedAddress {

    public PeopleSuggestion(String name, String email) {
        super(name, email);
    }

    @Override
    public String toString() {
        return getEmail();
    }
}
