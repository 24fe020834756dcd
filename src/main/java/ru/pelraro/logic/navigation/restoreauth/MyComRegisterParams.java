/*
 * Holds the values of a partly filled phone registration form: email, first and last name, phone
 * token and device id. The fields are final and are set once in the constructor. As a ReturnParams
 * it is Serializable, so it can travel as an intent extra or be written by SessionRestoreHelper
 * and read back whole.
 */
package ru.pelraro.logic.navigation.restoreauth;

/**
 * The phone registration form as the user left it.
 */
public class MyComRegisterParams extends ReturnParams {

    private final String email;
    private final String firstName;
    private final String lastName;
    private final String phoneToken;
    private final String deviceId;

    public MyComRegisterParams(String email, String firstName, String lastName, String phoneToken, String deviceId) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneToken = phoneToken;
        this.deviceId = deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneToken() {
        return phoneToken;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
