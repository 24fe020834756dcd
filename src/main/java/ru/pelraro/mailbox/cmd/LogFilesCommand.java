/*
 * Collects the app's log files: it closes the file logger, lists the logs folder under the app
 * directory, and returns the matching files wrapped in an OK status.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.util.log.logger.FileLogger;
import ru.pelraro.util.log.logger.SendLogsService;

public class LogFilesCommand extends CommandResult<Class<LogFilesCommand>, CommandStatus<List<File>>> {

    private final Context context;

    public LogFilesCommand(Context context) {
        super(LogFilesCommand.class);
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<List<File>> onExecute() {
        return collectLogFiles();
    }

    protected CommandStatus<List<File>> collectLogFiles() {
        FileLogger.instance().close();
        String appDir = BaseSettingsActivity.getAppDirectory(context);
        File logDir = new File(appDir, "logs");
        File[] files = logDir.listFiles(new LogFileFilter());
        // When the folder is missing or unreadable, listFiles returns null, which becomes an empty
        // list.
        return new CommandStatus.OK<List<File>>(Arrays.asList(files != null ? files : new File[0]));
    }

    private static class LogFileFilter extends SendLogsService.FileNameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            final boolean superResult = super.accept(dir, filename);
            // A file must pass the parent filter and match the whole pattern. For example,
            // application_3.log and application_3.log.1 both match, while app_3.log does not.
            return superResult && Pattern.compile("application_[0-9]*.log.?[0-9]*").matcher(filename).matches();
        }
    }
}
