package ru.pelraro.logic.cmd

import android.content.Context
import android.view.View
import android.widget.Toast
import park.outlook.sign.`in`.client.R

/** Tells the user that a personal data change failed where no snackbar can be shown. */
class PersonalDataSnackBarViewFail(private val context: Context) {
    fun show(view: View) = Toast.makeText(context, R.string.operation_unsuccess, Toast.LENGTH_LONG).show()
}
