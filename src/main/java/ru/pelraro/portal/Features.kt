/*
 * Short access to the portal's features: Features[SomeFeature::class.java] is the feature that the
 * portal holds, or null when none is installed.
 */
package ru.pelraro.portal

import ru.pelraro.portal.app.adapter.di.Portal

object Features {
    operator fun <T : Any> get(type: Class<T>): T? = Portal.featureRegistry().getFeature(type)
}
