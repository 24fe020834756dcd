package ru.pelraro.fragments.adapter;

import java.util.List;

/**
 * A section of the search suggestions: a title over what its source suggests for the typed text.
 */
public class SuggestionSection {

    private SuggestionSection() {
    }

    public interface Source {
        List<Object> getSuggestions(CharSequence typed);
    }

    public static class SuggestionSectionItem {

        private final String title;
        private final Source source;

        public SuggestionSectionItem(String title, Source source) {
            this.title = title;
            this.source = source;
        }

        public String getTitle() {
            return title;
        }

        public Source getSource() {
            return source;
        }
    }
}
