package ru.pelraro.ui.attachmentsgallery;

/**
 * Whether the shown attachment can be opened in the cloud app, and whether an app on the device
 * opens it.
 */
public class OpenAttachmentInCloudInfo {

    private final boolean canOpenInCloud;
    private final boolean isActiveServiceExists;

    public OpenAttachmentInCloudInfo(boolean canOpenInCloud, boolean isActiveServiceExists) {
        this.canOpenInCloud = canOpenInCloud;
        this.isActiveServiceExists = isActiveServiceExists;
    }

    public boolean canOpenInCloud() {
        return canOpenInCloud;
    }

    public boolean isActiveServiceExists() {
        return isActiveServiceExists;
    }
}
