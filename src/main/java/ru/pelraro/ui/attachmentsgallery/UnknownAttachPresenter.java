package ru.pelraro.ui.attachmentsgallery;

import java.io.File;

import ru.pelraro.config.CloudConfig;

/**
 * The presenter of the page of an attachment that the app has no viewer for: once the file is
 * fetched, the page shows the antivirus plate and offers the cloud app where the configuration
 * allows it.
 */
public interface UnknownAttachPresenter extends AttachPresenter {

    void onInstallCloudAppClicked(String uri);

    void onPlateClicked();

    void onOpenInCloudAvailable();

    interface View extends AttachPresenter.View {
        void openInCloudIfAvailable(File attachFile, CloudConfig cloudConfig);

        void hidePlate();

        void openCloudApp(String action);

        /** The plate of the antivirus check: its tag, or the antivirus badge when it has none. */
        void showPlateTag(String plateTag);

        void openFile(File file);
    }
}
