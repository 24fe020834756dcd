/*
 * Uploads an avatar picture. On execution the file at the given path is read whole and Base64
 * encoded into the POST parameter "avatar". The parent AuthorizedCommandImpl then sends the
 * request. Progress is reported only as zero of the file length before sending and as the full
 * length after an OK status.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.ProgressDetachable;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.server.RequestPath;
import ru.pelraro.mailbox.cmd.server.ServerCommandEmailParams;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Sends the picture of a file as the account's avatar; the progress (bytes of the picture sent)
 * goes to the given handler.
 */
@RequestPath(segments = {"api", "v1", "user", "avatar"})
public class ChangeAvatarCommand extends AuthorizedCommandImpl<ChangeAvatarCommand.Params, Object> {

    private final ProgressDetachable<?, ProgressData> progressHandler;

    public ChangeAvatarCommand(Context context, MailboxContext mailboxContext, String path,
            ProgressDetachable<?, ProgressData> progressHandler) {
        super(context, new Params(mailboxContext, path));
        this.progressHandler = progressHandler;
    }

    @Override
    protected CommandStatus<?> onExecute() {
        File file = new File(getParams().path);
        try {
            // The whole file sits in memory as bytes and again as a string about four thirds as
            // long: 300 KB becomes about 400 KB. NO_WRAP keeps line breaks out of the parameter.
            getParams().avatar = Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing or unreadable file ends the command before any progress is reported or any
            // request is sent.
            return new CommandStatus.ERROR<>(e);
        }
        progressHandler.updateProgress(new ProgressData(0, file.length()));
        CommandStatus<?> status = super.onExecute();
        if (status instanceof CommandStatus.OK) {
            // On any status other than OK no final progress is sent, so the handler stays at zero.
            progressHandler.updateProgress(new ProgressData(file.length(), file.length()));
        }
        return status;
    }

    public static class Params extends ServerCommandEmailParams {

        private final String path;
        @Param(method = HttpMethod.POST, name = "avatar")
        private String avatar;

        Params(MailboxContext mailboxContext, String path) {
            super(mailboxContext);
            this.path = path;
        }
    }

    public static class ProgressData {

        private final long progress;
        private final long total;

        public ProgressData(long progress, long total) {
            this.progress = progress;
            this.total = total;
        }

        public long getProgress() {
            return progress;
        }

        public long getTotal() {
            return total;
        }
    }
}
