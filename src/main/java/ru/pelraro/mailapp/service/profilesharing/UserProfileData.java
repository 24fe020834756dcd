/*
 * Maps one account's profile to a row of the ORMLite table user_profile, with each field bound to
 * its column by its annotation.
 */
package ru.pelraro.mailapp.service.profilesharing;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An account's user profile as the server gave it.
 */
@DatabaseTable(tableName = "user_profile")
public class UserProfileData {

    /**
     * id = true makes login the table's primary key, so each login has at most one row.
     */
    @DatabaseField(columnName = "login", id = true)
    private String login;
    @DatabaseField(columnName = "full_name")
    private String fullName;
    @DatabaseField(columnName = "first_name")
    private String firstName;
    @DatabaseField(columnName = "last_name")
    private String lastName;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField(columnName = "avatar_url")
    private String avatarUrl;

    /**
     * ORMLite builds a row object through a no-argument constructor and then fills its fields.
     * Package-private access keeps code in other packages from using it.
     */
    UserProfileData() {
    }

    /**
     * The argument order puts fullName before login, unlike the field order, so callers must pass
     * them in this order.
     */
    public UserProfileData(String fullName, String login, String firstName, String lastName, String nickname, String avatarUrl) {
        this.fullName = fullName;
        this.login = login;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    public String getLogin() {
        return login;
    }

    public String getFullName() {
        return fullName;
    }
}
