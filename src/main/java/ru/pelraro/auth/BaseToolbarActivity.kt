/*
 * Gives sign-in screens a shared toolbar shell: onCreate inflates the subclass's getLayoutId
 * layout, installs its toolbar as the action bar and shows the up arrow, whose tap goes to the
 * back dispatcher like a system back. A static helper hides the keyboard from the focused view.
 */
package ru.pelraro.auth

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import park.outlook.sign.`in`.client.R

/**
 * A sign-in screen: its layout with a toolbar (id toolbar) as the action bar, which leads back.
 */
abstract class BaseToolbarActivity : AppCompatActivity() {

    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called while a subclass's super.onCreate runs, so getLayoutId must not depend on fields
        // the subclass sets afterwards.
        setContentView(getLayoutId())
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val view = activity.currentFocus ?: return
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
