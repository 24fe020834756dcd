package ru.pelraro.registration.ui;

import java.io.Serializable;

/**
 * What the user entered to register an account.
 */
public class AccountData implements Serializable {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
