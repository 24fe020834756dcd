/*
 * Each constant starts one way of getting an avatar picture for a fragment's result. CAMERA asks a
 * camera app to write a photo to a file in the app's cache, and GALLERY asks any app for an image.
 * The request code tells the fragment which source answered. getActions builds the sources the
 * dialog offers from the availability flags the caller passes.
 */
package ru.pelraro.ui.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.logic.content.PermissionAccess;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.attachmentsgallery.AttachIntent;

/**
 * The sources of an avatar that the avatar source dialog offers: a photo from the camera, or a
 * picture that another app (a gallery) gives.
 */
public enum ChoosePhotoActions {
    CAMERA(R.string.avatar_source_camera) {
        @Override
        public void takePhoto(Fragment fragment, PhotoActionInterface photoInterface) throws PermissionAccess.PermissionException {
            Context context = fragment.requireContext();
            // Without the camera permission nothing starts, and the exception carries the missing
            // permission so the caller can ask for it.
            if (!Permission.CAMERA.isGranted(context)) {
                throw new PermissionAccess.PermissionException(Collections.singletonList(Permission.CAMERA));
            }
            File directory = new File(context.getCacheDir(), "avatar");
            // The folder may already exist from an earlier photo; mkdirs then leaves it as it is.
            directory.mkdirs();
            // Every camera photo goes to this same file, so a new photo replaces the last one. The
            // path is handed over before the camera starts, so the screen can find the file when
            // the result comes.
            File photo = new File(directory, "photo.jpg");
            photoInterface.setTakenPhotoPath(photo.getPath());
            // The camera app writes through a content URI from the app's file provider, with write
            // permission granted, because it cannot write to the app's cache folder directly.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                            context.getPackageName() + AttachIntent.AUTHORITY_SUFFIX, photo))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, RequestCode.TAKE_PHOTO.id());
        }
    },
    GALLERY(R.string.avatar_source_gallery) {
        @Override
        public void takePhoto(Fragment fragment, PhotoActionInterface photoInterface) {
            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                    RequestCode.FILE_FROM_ANOTHER_APP.id());
        }
    };

    private final int title;

    ChoosePhotoActions(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Starts the source's screen for the fragment's result; a missing permission is thrown.
     */
    public abstract void takePhoto(Fragment fragment, PhotoActionInterface photoInterface) throws PermissionAccess.PermissionException;

    /**
     * Camera comes before gallery. With neither available, the array is empty.
     */
    public static ChoosePhotoActions[] getActions(boolean cameraAvailable, boolean galleryAvailable) {
        List<ChoosePhotoActions> actions = new ArrayList<>();
        if (cameraAvailable) {
            actions.add(CAMERA);
        }
        if (galleryAvailable) {
            actions.add(GALLERY);
        }
        return actions.toArray(new ChoosePhotoActions[0]);
    }
}
