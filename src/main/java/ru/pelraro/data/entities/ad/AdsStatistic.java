/*
 * Maps the ads_statistic table through ORMLite; a row holds only its generated _id key.
 */
package ru.pelraro.data.entities.ad;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ads_statistic")
public class AdsStatistic {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
}
