package ru.pelraro.util.address;

import java.io.Serializable;

/**
 * One address of a recipients line: the e-mail and the name shown with it (the e-mail itself when
 * the line gave none).
 */
public class ParsedAddress implements Serializable {

    private final String name;
    private final String email;

    public ParsedAddress(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return name.equals(email) ? email : "\"" + name + "\" <" + email + ">";
    }
}
