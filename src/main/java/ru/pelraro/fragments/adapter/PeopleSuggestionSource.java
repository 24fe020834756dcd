/*
 * Matches the typed text against each person's address and name, ignoring case under the root
 * locale, and returns the people that match in the order of the list. Null or empty text matches
 * no one.
 */
package ru.pelraro.fragments.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.pelraro.fragments.mailbox.PeopleSuggestion;

/**
 * The people whose name or address holds the typed text.
 */
public class PeopleSuggestionSource implements SuggestionSection.Source {

    /**
     * Kept as given and not copied. getSuggestions walks it again on every call.
     */
    private final List<PeopleSuggestion> people;

    public PeopleSuggestionSource(Context context, List<PeopleSuggestion> people) {
        this.people = people;
    }

    @Override
    public List<Object> getSuggestions(CharSequence typed) {
        List<Object> found = new ArrayList<>();
        // Null becomes the empty string, and the check in the loop then rejects every person.
        // Example: "ANN" becomes "ann" and matches a name that contains "Ann".
        String text = typed == null ? "" : typed.toString().toLowerCase(Locale.ROOT);
        for (PeopleSuggestion person : people) {
            if (!text.isEmpty() && (person.getEmail().toLowerCase(Locale.ROOT).contains(text)
                    || person.getName().toLowerCase(Locale.ROOT).contains(text))) {
                found.add(person);
            }
        }
        return found;
    }
}
