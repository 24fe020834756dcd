package ru.pelraro.ui

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.logic.content.Permission

/**
 * Asks the system for the notification permission and closes once the user has answered.
 */
class NotificationPermissionActivity : AppCompatActivity() {

    private val request = registerForActivityResult(ActivityResultContracts.RequestPermission()) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            request.launch(Permission.POST_NOTIFICATIONS.permissionName)
        }
    }
}
