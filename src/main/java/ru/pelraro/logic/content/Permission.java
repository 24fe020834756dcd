package ru.pelraro.logic.content;

public enum Permission {
}
