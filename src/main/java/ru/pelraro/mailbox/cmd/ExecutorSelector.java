package ru.pelraro.mailbox.cmd;

public interface ExecutorSelector {
}
