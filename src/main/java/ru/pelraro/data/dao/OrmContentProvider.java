package ru.pelraro.data.dao;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * A content provider that owns a database helper; code in the same process reaches the helper
 * through the provider's authority. Rows are read and written through the helper's DAOs, not
 * through the provider's cursor methods.
 */
public abstract class OrmContentProvider extends ContentProvider {

    private OrmLiteSqliteOpenHelper helper;

    public abstract OrmLiteSqliteOpenHelper initHelper();

    @Override
    public boolean onCreate() {
        helper = initHelper();
        return true;
    }

    public static OrmLiteSqliteOpenHelper getDataBaseHelper(Context context, String authority) {
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(authority);
        if (client == null) {
            throw new IllegalStateException("no provider for " + authority);
        }
        try {
            return ((OrmContentProvider) client.getLocalContentProvider()).helper;
        } finally {
            client.close();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
