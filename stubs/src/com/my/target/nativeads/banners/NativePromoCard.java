/*
 * Stand-in for the myTarget ad SDK (not the real SDK): one card of a carousel banner.
 */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

import org.json.JSONObject;

public final class NativePromoCard {

    private final ImageData image;

    NativePromoCard(JSONObject card) {
        image = ImageData.from(card, "image");
    }

    public ImageData getImage() {
        return image;
    }
}
