/*
 * Holds the AccessibilityException for a folder that cannot be accessed. It keeps that folder,
 * which getInaccessibleFolder returns to the failure's handler.
 */
package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailBoxFolder;

public interface FolderAccess {

    class FolderAccessException extends AccessibilityException {

        private final MailBoxFolder folder;

        public FolderAccessException(MailBoxFolder folder) {
            this.folder = folder;
        }

        public MailBoxFolder getInaccessibleFolder() {
            return folder;
        }
    }
}
