package ru.pelraro.data.entities.ad;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "advertising_banner")
public class AdvertisingBanner {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "content", foreign = true)
    private BannersContent bannersContent;

    @DatabaseField(columnName = "mediation_position")
    private int currentMediationPosition;

    /**
     * The providers of the banner's mediation, in order; not stored.
     */
    private final List<AdsProvider> providers = new ArrayList<>();

    public BannersContent getBannersContent() {
        return bannersContent;
    }

    public int getCurrentMediationPosition() {
        return currentMediationPosition;
    }

    /**
     * The provider at the mediation position, or null when there is none.
     */
    public AdsProvider getCurrentProvider() {
        return currentMediationPosition < providers.size() ? providers.get(currentMediationPosition) : null;
    }
}
