package ru.pelraro.fragments.mailbox;

import ru.pelraro.ui.fragments.mailbox.PeopleSearchSuggestion;

/**
 * A person that a search can be narrowed to: the name and address that the account has mail
 * from. Picked, it puts the address into the search field.
 */
public class PeopleSuggestion extends PeopleSearchSuggestion {

    public PeopleSuggestion(String name, String email) {
        super(name, email);
    }

    @Override
    public String toString() {
        return getEmail();
    }
}
