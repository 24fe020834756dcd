/*
 * Shows a bottom-sheet offer with a logo image and a title, subtitle and button text from string
 * resources. Pressing the button starts the app's login screen for the migration, and then the
 * base sheet dismisses itself.
 */
package ru.pelraro.ui.promosheet.xmailmigration

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.ViewGroup
import android.widget.ImageView
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.promosheet.BottomDrawerPromoSheet
import ru.pelraro.ui.promosheet.PromoSheet

/**
 * Offers to move the mail to an Xmail account; confirming starts the login flow for the
 * migration, as the account menu's migration entry does.
 */
class XmailMigrationPromoSheet : BottomDrawerPromoSheet(), PromoSheet {

    override fun inflateLogo(logoContainer: ViewGroup) {
        logoContainer.addView(ImageView(requireContext()).apply { setImageResource(R.drawable.xmail_migration_promo_logo) })
    }

    override fun getTitle(): Spannable = SpannableString(getString(R.string.xmail_migration_promo_title))

    override fun getSubtitle(): Spannable = SpannableString(getString(R.string.xmail_migration_promo_subtitle))

    override fun getButtonText(): Int = R.string.xmail_migration_promo_button

    override fun onConfirmClicked() {
        super.onConfirmClicked()
        // setPackage keeps the implicit LOGIN action within this app, and the extra names the
        // message list as where the migration began.
        startActivity(
            Intent("ru.pelraro.auth.LOGIN")
                .setPackage(requireContext().packageName)
                .putExtra("login_extra_xmail_migration_from", "msg_list")
        )
    }
}
