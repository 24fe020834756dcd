/*
 * The features that the portal's modules install, one per feature type.
 */
package ru.pelraro.portal

import java.util.concurrent.ConcurrentHashMap

class FeatureRegistry {

    private val features = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, feature: T) {
        features[type] = feature
    }

    fun <T : Any> getFeature(type: Class<T>): T? = features[type]?.let(type::cast)
}
