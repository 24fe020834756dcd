/*
 * Downloads one attachment with a GET request at api/v1/messages/attach on the NETWORK pool.
 * Params sends the message id and the attachment id as the parameters "message" and "attach".
 * ServerCommandBase hands the response to onPostExecuteRequest, which writes the bytes through
 * FileReceiver and yields the written file. Cancelling stops both the command and the receiver.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import ru.pelraro.data.entities.Attach;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.server.PostExecuteException;
import ru.pelraro.mailbox.cmd.server.RequestPath;
import ru.pelraro.mailbox.cmd.server.ServerCommandBase;
import ru.pelraro.mailbox.cmd.server.ServerCommandEmailParams;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * Fetches an attachment of a message into its prefetch file through a FileReceiver, whose
 * observers follow the bytes written: OK with the file.
 */
@ExecutionPool(pool = "NETWORK")
@RequestPath(segments = {"api", "v1", "messages", "attach"})
public class AttachmentLoader extends ServerCommandBase<AttachmentLoader.Params, java.io.File> {

    // Built in the constructor with the same context, mailbox and attachment as the request, so
    // getReceiver returns it even before the command runs.
    private final FileReceiver receiver;

    public AttachmentLoader(Context context, MailboxContext mailboxContext, AttachmentInfo info) {
        super(context, new Params(mailboxContext, info));
        receiver = new FileReceiver(context, mailboxContext, info);
    }

    public FileReceiver getReceiver() {
        return receiver;
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            // The whole body is already in memory as a byte array and is only wrapped as a stream.
            // An IOException while saving becomes a PostExecuteException, so the command fails
            // instead of returning a file.
            receiver.saveStream(new ByteArrayInputStream(response.getBytes()));
            return receiver.getFile();
        } catch (IOException e) {
            throw new PostExecuteException(e);
        }
    }

    @Override
    public void cancel() {
        // The receiver is a separate object from the request, so it is cancelled as well as the
        // command.
        super.cancel();
        receiver.cancel();
    }

    public static class Params extends ServerCommandEmailParams {
        @Param(method = HttpMethod.GET, name = "message")
        private final String msgId;
        @Param(method = HttpMethod.GET, name = "attach")
        private final String attachId;

        Params(MailboxContext mailboxContext, AttachmentInfo info) {
            super(mailboxContext);
            msgId = info.getMsgId();
            // Only the attachment's id is sent. The whole AttachmentInfo goes to the FileReceiver.
            attachId = info.getAttach().getId();
        }
    }

    /**
     * Which attachment: the message, its sender and the attachment itself.
     */
    public static class AttachmentInfo {
        private final String msgId;
        private final String from;
        private final Attach attach;

        public AttachmentInfo(String msgId, String from, Attach attach) {
            this.msgId = msgId;
            this.from = from;
            this.attach = attach;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getFrom() {
            return from;
        }

        public Attach getAttach() {
            return attach;
        }
    }

    /**
     * The number of bytes written so far.
     */
    public static class ProgressInfo {
        /**
         * Held as an int, so the count ranges up to Integer.MAX_VALUE bytes, about 2.1 GB.
         */
        private final int bytes;

        public ProgressInfo(int bytes) {
            this.bytes = bytes;
        }

        public int getBytes() {
            return bytes;
        }
    }
}
