package ru.pelraro.utils;

import java.io.File;
import java.net.URLConnection;

/**
 * What the app reads of files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The MIME type of the file: what its name tells, else (when asked) what its first bytes tell,
     * else the default, else a plain byte stream.
     */
    public static String getFileMime(File file, boolean readContent, String defaultMime) {
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        if (mime == null && readContent) {
            try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(file))) {
                mime = URLConnection.guessContentTypeFromStream(in);
            } catch (java.io.IOException e) {
                mime = null;
            }
        }
        if (mime == null) {
            mime = defaultMime;
        }
        return mime == null ? "application/octet-stream" : mime;
    }
}
