package ru.pelraro.util.address;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a recipients line such as {@code "Ann" <ann@example.com>, bob@example.com}: addresses are
 * separated by commas or semicolons; a part that holds no well-formed e-mail is left out.
 */
public final class AddressParser {

    private static final Pattern EMAIL = Pattern.compile("[^\\s<>\",;@]+@[^\\s<>\",;@]+\\.[^\\s<>\",;@]+");
    private static final Pattern NAMED = Pattern.compile("^\\s*\"?([^\"<]*?)\"?\\s*<([^>]*)>\\s*$");

    private AddressParser() {
    }

    public static ParsedAddress[] parse(String line) {
        List<ParsedAddress> addresses = new ArrayList<>();
        if (line != null) {
            for (String part : line.split("[,;]")) {
                String name = null;
                String email = part.trim();
                Matcher named = NAMED.matcher(part);
                if (named.matches()) {
                    name = named.group(1).trim();
                    email = named.group(2).trim();
                }
                if (EMAIL.matcher(email).matches()) {
                    addresses.add(new ParsedAddress(name == null || name.isEmpty() ? email : name, email));
                }
            }
        }
        return addresses.toArray(new ParsedAddress[0]);
    }
}
