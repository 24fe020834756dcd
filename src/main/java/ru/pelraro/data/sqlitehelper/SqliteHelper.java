/*
 * Names the database file and its schema version, and passes both with the context to the ORM open
 * helper's constructor.
 */
package ru.pelraro.data.sqlitehelper;

import android.content.Context;

/**
 * The app's mail database file.
 */
public class SqliteHelper extends MailOrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "mailbox.db";
    private static final int DATABASE_VERSION = 1;

    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }
}
