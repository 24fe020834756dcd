/*
 * Accepts an intent's data Uri when its host equals the sharing-mail host resource, and exposes
 * the same check statically so other callers can test a link directly.
 */
package ru.pelraro.deeplink.units

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.pelraro.deeplink.DeeplinkExtractor
import ru.pelraro.mailapp.R

class ShareMailDeeplinkUnit(private val context: Context) : DeeplinkExtractor.ExtractorUnit {

    override fun extract(intent: Intent): Uri? {
        val uri = intent.data ?: return null
        return if (isShareMailLink(context, uri)) uri else null
    }

    companion object {

        /**
         * Функция проверяет является ли ссылка deeplink-ссылкой, с расшаренным письмом
         */
        @JvmStatic
        fun isShareMailLink(context: Context, link: Uri): Boolean {
            // Only the host is compared, so scheme and path are ignored, and a Uri without a host
            // yields false.
            return context.getString(R.string.sharing_mail_link_host) == link.host
        }
    }

}
