package ru.pelraro.logic.helpers;

public interface HelpersRepository {

    interface UpdateOperationListener {
    }

    interface DataInitializedListener {
    }
}
