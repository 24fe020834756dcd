package ru.pelraro.util.log.logger;

import java.io.IOException;
import java.io.Writer;

/**
 * The log file that the app writes to, if any: close() finishes it so that it can be sent.
 */
public class FileLogger {

    private static final FileLogger INSTANCE = new FileLogger();

    private Writer writer;

    public static FileLogger instance() {
        return INSTANCE;
    }

    public synchronized void setWriter(Writer writer) {
        this.writer = writer;
    }

    public synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // the file stays as far as it was written
            }
            writer = null;
        }
    }
}
