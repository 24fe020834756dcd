package ru.pelraro.ui.attachmentsgallery;

import java.io.File;

/**
 * Fetches the file of an attachment's page and tells the page how it goes.
 */
public interface AttachPresenter {

    void loadAttach();

    void cancelLoading();

    void onOpenClicked();

    void onOpenInCloudClicked();

    void onSaveToCloudClicked();

    interface View {
        void onLoadingStarted();

        void onAttachLoaded(File file);

        void onLoadError();

        /** The attachment is gone from the server, e.g. with its deleted message. */
        void onAttachUnavailable(boolean belongsToDeletedMsg);
    }
}
