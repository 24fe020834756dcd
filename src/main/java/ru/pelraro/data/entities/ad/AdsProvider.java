package ru.pelraro.data.entities.ad;

/**
 * One ad network's placement that a banner may be filled from.
 */
public class AdsProvider {

    private final String placementId;

    public AdsProvider(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
