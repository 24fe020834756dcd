package ru.pelraro.logic.header;

public class HeaderInfo {
}
