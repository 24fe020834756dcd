/*
 * A Moshi factory for fields marked @RawJson. It reads the whole next JSON value as raw text into
 * a String, and on writing it emits that text back as raw JSON rather than as a quoted string.
 */
package ru.pelraro.ads.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import okio.Buffer

/**
 * Reads a field marked @RawJson as the JSON text of its value, whatever that value is.
 */
class RawJsonFactory : JsonAdapter.Factory {

    /**
     * RUNTIME retention lets Moshi find the qualifier by reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @JsonQualifier
    annotation class RawJson

    /**
     * This returns null for fields without the qualifier, so Moshi falls through to its other
     * factories.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        Types.nextAnnotations(annotations, RawJson::class.java) ?: return null
        return object : JsonAdapter<String>() {
            /**
             * A JSON null yields null. Any other value is streamed through nextSource into a
             * buffer: {"a":1} yields the text {"a":1}, and a string value keeps its quotes.
             * Closing the source through use finishes consuming the value.
             */
            override fun fromJson(reader: JsonReader): String? =
                if (reader.peek() == JsonReader.Token.NULL) reader.nextNull()
                else Buffer().also { reader.nextSource().use { source -> it.writeAll(source) } }.readUtf8()

            /**
             * The nullSafe() wrapper deals with null before toJson is called, which makes value!!
             * hold. The text is written as raw JSON, so it must already be valid JSON.
             */
            override fun toJson(writer: JsonWriter, value: String?) {
                writer.valueSink().use { it.writeUtf8(value!!) }
            }
        }.nullSafe()
    }
}
