/*
 * Reads a picture from a file path, opening a new stream on each call.
 */
package ru.pelraro.utils.resize;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A picture in a file. */
public class FileInputStreamWrapper extends InputStreamWrapper {

    private final String path;

    public FileInputStreamWrapper(String path) {
        this.path = path;
    }

    @Override
    public InputStream openInputStream(Context context) throws IOException {
        // The caller must close the stream; a missing file throws FileNotFoundException.
        return new FileInputStream(path);
    }
}
