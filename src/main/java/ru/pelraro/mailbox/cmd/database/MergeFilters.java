/*
 * Replaces an account's stored Filter rows with the chunk, finding the account by
 * Filter.COL_NAME_ACCOUNT.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import ru.pelraro.data.entities.Filter;

public class MergeFilters extends MergeChunkToDb<Filter> {

    public MergeFilters(Context context, Chunk<Filter> chunk) {
        super(context, Filter.class, Filter.COL_NAME_ACCOUNT, chunk);
    }
}
