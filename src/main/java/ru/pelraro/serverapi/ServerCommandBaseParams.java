package ru.pelraro.serverapi;

/**
 * The base of a server request's parameters; parameters of one class with equal fields are
 * equal.
 */
public class ServerCommandBaseParams {

    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
