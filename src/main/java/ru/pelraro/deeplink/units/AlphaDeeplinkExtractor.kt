/*
 * In alpha builds only, rewrites an intent whose scheme matches the alpha scheme resource to the
 * portal scheme, and keeps its host, path and query as they are.
 */
package ru.pelraro.deeplink.units

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.pelraro.deeplink.DeeplinkExtractor
import ru.pelraro.mailapp.R
import ru.pelraro.util.BuildTypeHelper

class AlphaDeeplinkExtractor(context: Context) : DeeplinkExtractor.ExtractorUnit {

    private val scheme = context.getString(R.string.alpha_deeplink_scheme)
    /**
     * Removes "://" from the literal, which leaves "portal", the bare form that Uri.Builder.scheme
     * expects.
     */
    private val portalScheme = "portal://".replace("://", "")

    override fun extract(intent: Intent): Uri? {
        return if (intent.data == null) {
            return null
        } else if (BuildTypeHelper.isAlpha() && intent.data?.scheme == scheme) {
            intent.data!!.buildUpon().scheme(portalScheme).build()
        } else null
    }
}
