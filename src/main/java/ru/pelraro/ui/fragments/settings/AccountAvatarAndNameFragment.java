package ru.pelraro.ui.fragments.settings;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

/**
 * The account's name and avatar settings; its avatar sources serve the registration form too.
 */
public class AccountAvatarAndNameFragment extends Fragment {

    public static boolean isCameraAvailable(Activity activity) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(activity.getPackageManager()) != null;
    }

    public static boolean isGalleryAvailable(Activity activity) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").resolveActivity(activity.getPackageManager()) != null;
    }

    /**
     * The picture that another app gave (its URI, with its size when the app tells it) goes to
     * the crop.
     */
    public static void handleFileFromAnotherApp(Intent data, Activity activity, PhotoActionInterface photoInterface) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        long size = 0;
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                size = cursor.getLong(0);
            }
        }
        photoInterface.openUriForCrop(uri.toString(), size);
    }
}
