package ru.pelraro.registration.ui;

import java.io.Serializable;

/**
 * What the user entered to register an account.
 */
public class AccountData implements Serializable {

    private String email;
    private String firstName;
    private String lastName;
    private String password;
    private String phone;
    private String jwsVerification;
    private String signupPrepareToken;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The device check's token that goes with the registration (SafetyVerifyManager); may be null. */
    public String getJwsVerification() {
        return jwsVerification;
    }

    public void setJwsVerification(String jwsVerification) {
        this.jwsVerification = jwsVerification;
    }

    /** The token of a social sign-in that the registration completes; null for others. */
    public String getSignupPrepareToken() {
        return signupPrepareToken;
    }

    public void setSignupPrepareToken(String signupPrepareToken) {
        this.signupPrepareToken = signupPrepareToken;
    }
}
