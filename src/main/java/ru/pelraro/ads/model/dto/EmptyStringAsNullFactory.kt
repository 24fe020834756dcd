/*
 * A Moshi adapter factory that applies only to String fields marked with its qualifier. For those
 * fields it wraps Moshi's plain String adapter and turns an empty string read from JSON into null.
 */
package ru.pelraro.ads.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads an empty string in a field marked @EmptyStringAsNull as null.
 */
class EmptyStringAsNullFactory : JsonAdapter.Factory {

    /**
     * RUNTIME retention lets Moshi find the qualifier by reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @JsonQualifier
    annotation class EmptyStringAsNull

    /**
     * nextAnnotations gives null when the qualifier is absent. Returning null then lets Moshi try
     * its other factories.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        Types.nextAnnotations(annotations, EmptyStringAsNull::class.java) ?: return null
        val strings = moshi.adapter(String::class.java)
        return object : JsonAdapter<String>() {
            // A value of "" becomes null, while "abc" stays "abc".
            override fun fromJson(reader: JsonReader): String? = strings.fromJson(reader)?.ifEmpty { null }

            // Writing passes the value on unchanged, so a null is never turned back into "".
            override fun toJson(writer: JsonWriter, value: String?) = strings.toJson(writer, value)
        }
    }
}
