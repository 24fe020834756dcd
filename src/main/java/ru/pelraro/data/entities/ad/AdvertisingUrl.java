package ru.pelraro.data.entities.ad;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "advertising_url")
public class AdvertisingUrl {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
}
