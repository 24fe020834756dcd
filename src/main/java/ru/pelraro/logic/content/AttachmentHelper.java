package ru.pelraro.logic.content;

import android.content.Context;

import java.io.File;
import java.net.URLConnection;

import ru.pelraro.data.entities.Attach;
import ru.pelraro.ui.attachmentsgallery.AttachHolder;

/**
 * Where attachments are kept on the device, and what kind they are.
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

    /** The MIME type that the attachment's file name tells; a plain byte stream when it tells none. */
    public static String getMimeType(Context context, AttachHolder attach) {
        String mime = URLConnection.guessContentTypeFromName(attach.getName());
        return mime == null ? "application/octet-stream" : mime;
    }

    public static boolean isCloudAttach(AttachHolder attach) {
        return attach.getType() == AttachHolder.Type.CLOUD;
    }

    public static boolean isCloudLinkAttach(AttachHolder attach) {
        return attach.getType() == AttachHolder.Type.CLOUD_LINK;
    }
}
