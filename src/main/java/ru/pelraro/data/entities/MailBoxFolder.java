package ru.pelraro.data.entities;

import android.net.Uri;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "folder")
public class MailBoxFolder {

    public static final Uri CONTENT_URI = Uri.parse("content://park.outlook.sign.in.client.content/account");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.folder";

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
}
