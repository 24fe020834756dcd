package ru.pelraro.auth.consumer

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/**
 * When the consumer reports a sign-in failure, the fragment starts the app's sign-in for that
 * account; its result goes to the activity's RestoreAuthViewModel.
 */
fun Fragment.bindAuthConsumer(consumer: AuthConsumer) {
    val restoreAuth by activityViewModels<RestoreAuthViewModel>()
    val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        restoreAuth.onRestoreAuthResult(it.resultCode == android.app.Activity.RESULT_OK)
    }
    consumer.authRequired.observe(viewLifecycleOwner) { login ->
        signIn.launch(Intent(ACTION_LOGIN).setPackage(requireContext().packageName).putExtra("account_login", login))
    }
}

private const val ACTION_LOGIN = "ru.pelraro.auth.LOGIN"
