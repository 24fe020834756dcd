package ru.pelraro.config;

/**
 * Where an attachment opens: in the cloud app's viewer, or in whatever app the device offers.
 */
public enum FileViewerType {
    CLOUD_VIEWER, DEVICE
}
