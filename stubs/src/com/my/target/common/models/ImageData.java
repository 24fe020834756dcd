/*
 * Stand-in for the myTarget ad SDK (not the real SDK): an image of a banner, with its bitmap
 * fetched from the URL that the ad server gave (null when it can't be had).
 */
package com.my.target.common.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.my.target.common.AdServer;

import org.json.JSONObject;

public final class ImageData {

    private final String url;
    private final Bitmap bitmap;

    private ImageData(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    /**
     * Reads the image named by key of a banner; runs on the loading thread. Null when the banner
     * has none.
     */
    public static ImageData from(JSONObject banner, String key) {
        String url = banner.optString(key, null);
        if (url == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            byte[] bytes = AdServer.get(url);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            bitmap = null;
        }
        return new ImageData(url, bitmap);
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
