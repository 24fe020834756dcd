/*
 * Holds the composer's recipients as free text split on commas and offers completions from contact
 * addresses. setContacts turns each contact into a formatted address string and installs an
 * adapter whose filter is an AddressFilter over that full list. The filter matches typed text
 * against the start of each word and writes its matches back into the adapter, which feeds the
 * dropdown. getRecipientsText and setRecipients read and write the raw text.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.pelraro.domain.Contact;
import ru.pelraro.util.address.ParsedAddress;

/**
 * A recipients field of the composer: the addresses as the user typed them, separated by commas;
 * it suggests the addresses of the contacts.
 */
public class RecipientsView extends AppCompatMultiAutoCompleteTextView {

    public RecipientsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
    }

    public void setContacts(List<Contact> contacts) {
        List<String> addresses = new ArrayList<>();
        for (Contact contact : contacts) {
            // A contact with no display name uses its email as the name, so every entry still gets
            // a name part in ParsedAddress's text form.
            String name = TextUtils.isEmpty(contact.getDisplayName()) ? contact.getEmail() : contact.getDisplayName();
            addresses.add(new ParsedAddress(name, contact.getEmail()).toString());
        }
        // The adapter gets its own copy of the list because publishResults clears and refills the
        // adapter's list; the filter keeps the untouched list, so each new search starts from
        // every contact rather than from the last matches.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, new ArrayList<>(addresses)) {
            @Override
            public Filter getFilter() {
                // A fresh filter is built on each call, always over the full address list.
                return new AddressFilter(this, addresses);
            }
        });
    }

    /**
     * Suggests the addresses of which a word (a first name, a last name or the address) starts
     * with the typed text, ignoring case.
     */
    private static class AddressFilter extends Filter {

        private final ArrayAdapter<String> adapter;
        private final List<String> addresses;

        AddressFilter(ArrayAdapter<String> adapter, List<String> addresses) {
            this.adapter = adapter;
            this.addresses = addresses;
        }

        @Override
        protected FilterResults performFiltering(CharSequence typed) {
            // Null input becomes an empty prefix, which every non-empty word starts with, so all
            // addresses are suggested.
            String prefix = typed == null ? "" : typed.toString().toLowerCase(Locale.ROOT);
            List<String> found = new ArrayList<>();
            for (String address : addresses) {
                // Splitting on whitespace, quotes and angle brackets turns a string such as "Ann
                // Lee" <ann@host> into "", "ann", "lee" and "ann@host"; the empty word from the
                // leading quote is skipped below.
                for (String word : address.toLowerCase(Locale.ROOT).split("[\\s\"<>]+")) {
                    // The break adds an address only once, even when several of its words match;
                    // typing "le" matches through "lee".
                    if (!word.isEmpty() && word.startsWith(prefix)) {
                        found.add(address);
                        break;
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence typed, FilterResults results) {
            // Notifications stay off during clear and addAll, so the list is told only once, by
            // notifyDataSetChanged, which also turns automatic notification back on.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.addAll((List<String>) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    public String getRecipientsText() {
        // Only outer whitespace is trimmed; after a suggestion is picked the comma tokenizer
        // leaves a trailing ", ", and the comma stays.
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setRecipients(ParsedAddress[] addresses) {
        // Null clears the field; otherwise each address's text is joined with ", ", which the
        // comma tokenizer splits back into tokens.
        setText(addresses == null ? "" : TextUtils.join(", ", addresses));
    }
}
