package ru.pelraro.ui.fragments.mailbox;

import ru.pelraro.util.address.ParsedAddress;

/**
 * A person in the people-search drop-down (PeopleSearchSuggestionsAdapter): name and address.
 */
public class PeopleSearchSuggestion extends ParsedAddress {

    public PeopleSearchSuggestion(String name, String email) {
        super(name, email);
    }
}
