package ru.pelraro.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Makes the subject of a forwarded message: the original subject without its reply and forward
 * prefixes, with "Fwd: " before it, or the given default when the original has none.
 */
public class SubjectBuilder {

    private static final Pattern PREFIXES = Pattern.compile("^(\\s*(re|fw|fwd)(\\[\\d+\\])?:\\s*)+", Pattern.CASE_INSENSITIVE);

    private String subject;
    private String emptyDefault = "";

    public SubjectBuilder(String subject) {
        this.subject = subject;
    }

    public SubjectBuilder setEmptyDefault(String emptyDefault) {
        this.emptyDefault = emptyDefault;
        return this;
    }

    public SubjectBuilder normalize() {
        subject = subject == null ? "" : PREFIXES.matcher(subject).replaceFirst("").trim();
        return this;
    }

    public String build() {
        return "Fwd: " + (TextUtils.isEmpty(subject) ? emptyDefault : subject);
    }
}
