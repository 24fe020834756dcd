package ru.pelraro.logic.content;

public interface AttachInformation {
}
