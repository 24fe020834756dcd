package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "attach_link")
public class AttachLink {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
}
