/*
 * Stand-in for the myTarget ad SDK (not the real SDK): a native banner as the ad server gave it.
 * JSON keys: title, description, ctaText, icon, image, video (URLs), adChoicesLink, url (what a
 * tap opens), clickTracker (the link fetched on a tap), and cards (objects with an image).
 */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativePromoBanner {

    private final String title;
    private final String description;
    private final String ctaText;
    private final ImageData icon;
    private final ImageData image;
    private final String videoUrl;
    private final String adChoicesLink;
    private final String url;
    private final String clickTracker;
    private final List<NativePromoCard> cards = new ArrayList<>();

    /**
     * Runs on the loading thread, which fetches the images too.
     */
    public NativePromoBanner(JSONObject banner) {
        title = banner.optString("title");
        description = banner.optString("description");
        ctaText = banner.optString("ctaText");
        icon = ImageData.from(banner, "icon");
        image = ImageData.from(banner, "image");
        videoUrl = banner.optString("video", null);
        adChoicesLink = banner.optString("adChoicesLink", null);
        url = banner.optString("url", null);
        clickTracker = banner.optString("clickTracker", null);
        JSONArray cardsJson = banner.optJSONArray("cards");
        for (int i = 0; cardsJson != null && i < cardsJson.length(); i++) {
            cards.add(new NativePromoCard(cardsJson.optJSONObject(i)));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAdChoicesLink() {
        return adChoicesLink;
    }

    public String getUrl() {
        return url;
    }

    public String getClickTracker() {
        return clickTracker;
    }

    public List<NativePromoCard> getCards() {
        return cards;
    }
}
