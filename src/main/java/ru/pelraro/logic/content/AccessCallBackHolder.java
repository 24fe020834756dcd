package ru.pelraro.logic.content;

public class AccessCallBackHolder {
}
