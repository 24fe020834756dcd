package ru.pelraro.fragments;

import ru.pelraro.logic.content.Permission;

/**
 * Asks the user for a permission on behalf of a screen.
 */
public interface PermissionRequester {
    void requestPermission(Permission permission);
}
