package ru.pelraro.data.dao;

import android.net.Uri;

/**
 * Gives the MIME type of a content URI.
 */
public interface UriMapper {
    String getContentType(Uri uri);
}
