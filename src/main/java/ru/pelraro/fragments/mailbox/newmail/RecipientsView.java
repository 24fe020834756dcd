package ru.pelraro.fragments.mailbox.newmail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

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
            String name = TextUtils.isEmpty(contact.getDisplayName()) ? contact.getEmail() : contact.getDisplayName();
            addresses.add(new ParsedAddress(name, contact.getEmail()).toString());
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, addresses));
    }

    public String getRecipientsText() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setRecipients(ParsedAddress[] addresses) {
        setText(addresses == null ? "" : TextUtils.join(", ", addresses));
    }
}
