package ru.pelraro.permissions

import androidx.fragment.app.Fragment

/**
 * The permissions that a fragment asked for: when the system answers, the fragment's view is
 * built again, so that its rows show what is granted now.
 */
class PermissionHost(private val fragment: Fragment) {

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (fragment.isAdded) {
            fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
            fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        }
    }
}
