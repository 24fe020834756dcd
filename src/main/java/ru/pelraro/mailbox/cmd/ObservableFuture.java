package ru.pelraro.mailbox.cmd;

public interface ObservableFuture<T> {
}
