package ru.pelraro.fragments.mailbox.newmail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ru.pelraro.util.address.ParsedAddress;

/**
 * A recipients field of the composer: the addresses as the user typed them, separated by commas.
 */
public class RecipientsView extends AppCompatEditText {

    public RecipientsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRecipientsText() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setRecipients(ParsedAddress[] addresses) {
        setText(addresses == null ? "" : TextUtils.join(", ", addresses));
    }
}
