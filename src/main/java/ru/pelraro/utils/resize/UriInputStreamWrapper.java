/*
 * Opens a picture through the content resolver from a stored URI string, and carries its size.
 */
package ru.pelraro.utils.resize;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** A picture that another app gives at a URI, of the given size (0 when unknown). */
public class UriInputStreamWrapper extends InputStreamWrapper {

    /**
     * Stored as a string, which serializes with the wrapper, and parsed only when a stream is
     * opened.
     */
    private final String uri;
    private final long size;

    public UriInputStreamWrapper(String uri, long size) {
        this.uri = uri;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    @Override
    public InputStream openInputStream(Context context) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(Uri.parse(uri));
        // The resolver can answer null; that becomes FileNotFoundException, so callers handle a
        // single exception type.
        if (stream == null) {
            throw new FileNotFoundException(uri);
        }
        return stream;
    }
}
