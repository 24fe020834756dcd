/*
 * MergeChunkToDb for folders: the account's MailBoxFolder rows, found by COL_NAME_ACCOUNT, give
 * way to the chunk's folders.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import ru.pelraro.data.entities.MailBoxFolder;

public class MergeFolders extends MergeChunkToDb<MailBoxFolder> {

    public MergeFolders(Context context, Chunk<MailBoxFolder> chunk) {
        super(context, MailBoxFolder.class, MailBoxFolder.COL_NAME_ACCOUNT, chunk);
    }
}
