package ru.pelraro.logic.content;

/**
 * What a list of attachments shows of a file: its name and its size.
 */
public interface AttachInformation {
    String getFullName();

    long getFileSizeInBytes();
}
