package ru.pelraro.logic.content;

import android.content.Context;

import java.io.File;

import ru.pelraro.data.entities.Attach;

/**
 * Where attachments are kept on the device.
 */
public final class AttachmentHelper {

    private AttachmentHelper() {
    }

    /**
     * The file that an attachment of a message is fetched into ahead of being opened; one folder
     * per account and message.
     */
    public static File getAttachPrefetchedFile(Context context, String login, String msgId, String from, Attach attach) {
        File folder = new File(context.getCacheDir(), "attachments/" + login + "/" + msgId);
        folder.mkdirs();
        return new File(folder, attach.getId());
    }
}
