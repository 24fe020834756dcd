/*
 * An interface without members, so it serves only as a type.
 */
package ru.pelraro.filemanager.thumbsource;

public interface ThumbnailSource {
}
