package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "attachments")
public class Attach {

    @DatabaseField(columnName = BaseColumns._ID, id = true)
    private String id;

    Attach() {
    }

    public Attach(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
