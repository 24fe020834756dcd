package ru.pelraro.fragments.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The typed text itself, to be searched for in the letters.
 */
public class InLettersSuggestionSource implements SuggestionSection.Source {

    public InLettersSuggestionSource(Context context) {
    }

    @Override
    public List<Object> getSuggestions(CharSequence typed) {
        List<Object> found = new ArrayList<>();
        if (typed != null && typed.toString().trim().length() > 0) {
            found.add(typed.toString());
        }
        return found;
    }
}
