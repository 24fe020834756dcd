package ru.pelraro.config;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.pelraro.ui.attachmentsgallery.AttachHolder;

/**
 * The cloud settings of the configuration ("cloud"): whether PDF attachments open in the cloud
 * app, and the file viewer rules, which send attachments of the listed extensions to a viewer:
 * {"viewer_rules": [{"extensions": ["docx"], "viewer": "cloud_viewer"}]}.
 */
public class CloudConfig {

    private final JSONObject cloud;

    public CloudConfig(JSONObject cloud) {
        this.cloud = cloud;
    }

    public boolean isOpeningPdfInCloudEnabled() {
        return cloud.optBoolean("enable_opening_pdf_in_cloud");
    }

    public boolean isFileViewerConfigEnabled() {
        return cloud.optBoolean("file_viewer_config_enabled");
    }

    public FileViewerConfig getFileViewerConfig() {
        JSONObject config = cloud.optJSONObject("file_viewer_config");
        return new FileViewerConfig(config == null ? new JSONArray() : config.optJSONArray("viewer_rules"));
    }

    public static class FileViewerConfig {

        private final JSONArray rules;

        FileViewerConfig(JSONArray rules) {
            this.rules = rules == null ? new JSONArray() : rules;
        }

        /** The viewer of the first rule that lists the attachment's extension; else the device's. */
        public FileViewerType getViewerType(AttachHolder attach) {
            String name = attach.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1);
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                JSONArray extensions = rule == null ? null : rule.optJSONArray("extensions");
                for (int j = 0; extensions != null && j < extensions.length(); j++) {
                    if (extension.equalsIgnoreCase(extensions.optString(j))) {
                        try {
                            return FileViewerType.valueOf(rule.optString("viewer").toUpperCase(java.util.Locale.ROOT));
                        } catch (IllegalArgumentException e) {
                            return FileViewerType.DEVICE;
                        }
                    }
                }
            }
            return FileViewerType.DEVICE;
        }
    }
}
