package ru.pelraro.util.log.logger;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Sending the app's logs.
 */
public class SendLogsService {

    /**
     * The app's log files: names that start with "application".
     */
    public static class FileNameFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith("application");
        }
    }
}
