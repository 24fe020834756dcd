/*
 * Writes debug_info.zip to the cache directory: first a device.txt entry with the Android release,
 * SDK level in parentheses, then manufacturer and model on a second line, followed by one entry
 * per file that LogFilesCommand returns, named after that file. It runs on the calling thread. A
 * cancel seen between log entries, or any IOException, ends it with ERROR and no data. Finishing
 * gives OK with the zip, which replaces the one from the previous run.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;

/**
 * Packs the app's debug information into one file that a feedback message can carry: the device
 * and the app's log files, zipped.
 */
public class CollectDebugInfoCommand extends CommandResult<Context, CommandStatus<File>> implements DebugInfoCommand {

    public CollectDebugInfoCommand(Context context) {
        super(context.getApplicationContext());
    }

    @Override
    protected CommandStatus<File> onExecute() {
        // Creates the logs directory under the app directory before the log files are listed;
        // mkdirs changes nothing when it already exists.
        new File(BaseSettingsActivity.getAppDirectory(getParams()), "logs").mkdirs();
        CommandStatus<List<File>> logs = new LogFilesCommand(getParams()).execute();
        File file = new File(getParams().getCacheDir(), "debug_info.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("device.txt"));
            zip.write(("Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n"
                    + Build.MANUFACTURER + " " + Build.MODEL + "\n").getBytes(StandardCharsets.UTF_8));
            for (File log : logs.getData()) {
                if (isCancelled()) {
                    return new CommandStatus.ERROR<>(null);
                }
                // Two logs with the same name make putNextEntry throw a ZipException, which is an
                // IOException, so the command returns ERROR.
                zip.putNextEntry(new ZipEntry(log.getName()));
                zip.write(Files.readAllBytes(log.toPath()));
            }
        } catch (IOException e) {
            return new CommandStatus.ERROR<>(null);
        }
        return new CommandStatus.OK<>(file);
    }
}
