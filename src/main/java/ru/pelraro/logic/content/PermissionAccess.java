/*
 * Groups the History type and PermissionException. PermissionException is the
 * AccessibilityException that carries the list of permissions given at its creation, which
 * getPermissions returns as is.
 */
package ru.pelraro.logic.content;

import java.util.List;

public interface PermissionAccess {

    /**
     * The permissions that the app asked for.
     */
    interface History {
    }

    class PermissionException extends AccessibilityException {

        private final List<Permission> permissions;

        public PermissionException(List<Permission> permissions) {
            this.permissions = permissions;
        }

        public List<Permission> getPermissions() {
            return permissions;
        }
    }
}
