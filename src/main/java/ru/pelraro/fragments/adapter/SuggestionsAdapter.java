/*
 * Builds the flat row list of the search drop-down from its sections. The filter asks each
 * section's source for suggestions, in the order the sections were added. Each section that
 * returns something adds its title row and then its suggestions. A second list of flags, kept the
 * same length, marks which rows are titles. Only publishResults rewrites the two lists, and
 * getCount, getItem, isEnabled and getView all read them. Person rows are drawn by the people
 * adapter; every other row is drawn as a one-line text view.
 */
package ru.pelraro.fragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.fragments.mailbox.PeopleSuggestion;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.ui.fragments.adapter.PeopleSearchSuggestionsAdapter;
import ru.pelraro.ui.fragments.mailbox.PeopleSearchSuggestion;

/**
 * The drop-down of the search field: for the typed text, each section that suggests something
 * shows its title and its suggestions; a person as PeopleSearchSuggestionsAdapter draws them
 * (avatar, name, address). A title can't be picked; a picked person puts the address into the
 * field, a picked text the text.
 */
public class SuggestionsAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * The filter reads this list, so a section added after a filter run shows only from the next
     * run.
     */
    private final List<SuggestionSection.SuggestionSectionItem> sections = new ArrayList<>();
    /**
     * Titles and suggestions mixed together, in display order.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * titles.get(i) is true when rows.get(i) is a section title. The list is refilled in step with
     * rows.
     */
    private final List<Boolean> titles = new ArrayList<>();
    private final PeopleSearchSuggestionsAdapter people;

    public SuggestionsAdapter(Context context, List<PeopleSuggestion> people, MailboxContext mailboxContext) {
        this.context = context;
        // The people list is wrapped in a new list for the people adapter. getView later looks up
        // person rows in that adapter's own list.
        this.people = new PeopleSearchSuggestionsAdapter(context, new ArrayList<PeopleSearchSuggestion>(people));
    }

    public void addSection(SuggestionSection.SuggestionSectionItem section) {
        sections.add(section);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever new rows are published.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A title row reports itself disabled, so the drop-down does not let it be picked.
        return !titles.get(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because title rows are mixed in. This makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof PeopleSuggestion) {
            // The row is found by indexOf in the people adapter's list, which compares with
            // equals. The person therefore has to equal an element of that list.
            return people.getView(people.getSuggestions().indexOf(row), convertView, parent);
        }
        // A recycled view is reused only when it is a TextView, so a view from a person row is
        // inflated anew here.
        TextView view = (TextView) (convertView instanceof TextView ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        view.setText(row.toString());
        // Titles are drawn disabled, matching isEnabled.
        view.setEnabled(!titles.get(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence typed) {
                // found and isTitle grow in step, one flag per row. Example: section A with hits
                // a1 and a2 and section B with none give [A, a1, a2] and [true, false, false].
                List<Object> found = new ArrayList<>();
                List<Boolean> isTitle = new ArrayList<>();
                for (SuggestionSection.SuggestionSectionItem section : sections) {
                    List<Object> suggestions = section.getSource().getSuggestions(typed);
                    // A section with no suggestions adds no title either.
                    if (!suggestions.isEmpty()) {
                        found.add(section.getTitle());
                        isTitle.add(true);
                        for (Object suggestion : suggestions) {
                            found.add(suggestion);
                            isTitle.add(false);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                // Both lists travel in one array and are unpacked by index, 0 for rows and 1 for
                // flags, in publishResults.
                results.values = new Object[]{found, isTitle};
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence typed, FilterResults results) {
                // Both lists are cleared first, so null values leave the drop-down empty.
                rows.clear();
                titles.clear();
                if (results.values != null) {
                    rows.addAll((List<Object>) ((Object[]) results.values)[0]);
                    titles.addAll((List<Boolean>) ((Object[]) results.values)[1]);
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                // This is the text put into the field when a row is picked: a person gives the
                // address, and anything else gives its toString.
                return result instanceof PeopleSuggestion ? ((PeopleSuggestion) result).getEmail() : result.toString();
            }
        };
    }
}
