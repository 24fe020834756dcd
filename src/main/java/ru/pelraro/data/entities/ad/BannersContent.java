/*
 * Maps banners_content, a parent row whose banners are the AdvertisingBanner rows that point to it
 * through their foreign content column.
 */
package ru.pelraro.data.entities.ad;

import android.provider.BaseColumns;

import java.util.Collection;
import java.util.Collections;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "banners_content")
public class BannersContent {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;

    /**
     * Eager, so ORMLite loads all banners together with the parent. getBanners returns an
     * immutable empty list while the collection is null, as on an object that ORMLite did not
     * build.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<AdvertisingBanner> banners;

    public Collection<AdvertisingBanner> getBanners() {
        return banners == null ? Collections.<AdvertisingBanner>emptyList() : banners;
    }
}
