package ru.pelraro.ui.fragments.settings;

/**
 * A screen that takes a picture for an avatar: from the camera's file, or from a file or URI that
 * it crops.
 */
public interface PhotoActionInterface {

    void setTakenPhotoPath(String path);

    void openFileForCrop(String path);

    void openUriForCrop(String uri, long size);
}
