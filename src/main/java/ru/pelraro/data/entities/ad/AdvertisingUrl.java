/*
 * Stores an ad URL in advertising_url with a count of attempts. The count starts at 0 and changes
 * only when a caller uses setAttemptCount.
 */
package ru.pelraro.data.entities.ad;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "advertising_url")
public class AdvertisingUrl {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "attempt_count")
    private int attemptCount;

    /**
     * ORMLite uses this constructor. It is package-private, so code outside this package must
     * supply a URL.
     */
    AdvertisingUrl() {
    }

    public AdvertisingUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }
}
