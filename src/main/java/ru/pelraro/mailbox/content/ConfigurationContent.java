package ru.pelraro.mailbox.content;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The app's configuration as the server last gave it: one row, with the server's JSON and the
 * values that the app reads from it.
 */
@DatabaseTable(tableName = "configuration")
public class ConfigurationContent {

    public static final int ID = 1;

    @DatabaseField(columnName = "_id", id = true)
    private int id = ID;
    @DatabaseField(columnName = "json")
    private String json;
    @DatabaseField(columnName = "libverify_enabled")
    private boolean libverifyEnabled;

    ConfigurationContent() {
    }

    public ConfigurationContent(String json, boolean libverifyEnabled) {
        this.json = json;
        this.libverifyEnabled = libverifyEnabled;
    }

    public String getJson() {
        return json;
    }

    public boolean isLibverifyEnabled() {
        return libverifyEnabled;
    }
}
