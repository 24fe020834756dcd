/*
 * Stand-in for the myTarget ad SDK (not the real SDK): one app of an appwall section, as the ad
 * server gave it (JSON keys: title, description, icon, crossNotifIcon, itemHighlight).
 */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

import org.json.JSONObject;

public final class NativeAppwallBanner {

    private final String title;
    private final String description;
    private final ImageData icon;
    private final ImageData crossNotifIcon;
    private final boolean itemHighlight;

    /**
     * Runs on the loading thread, which fetches the icons too.
     */
    public NativeAppwallBanner(JSONObject banner) {
        title = banner.optString("title");
        description = banner.optString("description");
        icon = ImageData.from(banner, "icon");
        crossNotifIcon = ImageData.from(banner, "crossNotifIcon");
        itemHighlight = banner.optBoolean("itemHighlight");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getCrossNotifIcon() {
        return crossNotifIcon;
    }

    public boolean isItemHighlight() {
        return itemHighlight;
    }
}
