package ru.pelraro.logic.content;

/**
 * A callback that hands the data manager the listener that it makes.
 */
public abstract class SimpleCallback<T> implements DataManager.Callback<T> {

    protected abstract T createListener();

    @Override
    public void handle(DataManager.Call<T> call) {
        call.call(createListener());
    }
}
