package ru.pelraro.data.transport;

public interface Transport {
}
