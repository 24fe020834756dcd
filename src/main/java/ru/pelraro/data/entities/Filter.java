package ru.pelraro.data.entities;

import android.net.Uri;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "filters_table")
public class Filter {

    public static final Uri CONTENT_URI = Uri.parse("content://park.outlook.sign.in.client.content/account");

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
}
