/*
 * Groups two nested listener interfaces, one reporting change success or error.
 */
package ru.pelraro.logic.helpers;

public interface HelpersRepository {

    interface UpdateOperationListener {
        void onChangeError();

        void onChangeSuccess();
    }

    interface DataInitializedListener {
    }
}
