/*
 * Holds the AccessibilityException for a DataManager that is not ready. It carries that
 * DataManager, which getDataManager hands to the failure's handler.
 */
package ru.pelraro.logic.content;

public interface DataManagerAccess {

    class DataManagerNotReadyException extends AccessibilityException {

        private final DataManager dataManager;

        public DataManagerNotReadyException(DataManager dataManager) {
            this.dataManager = dataManager;
        }

        public DataManager getDataManager() {
            return dataManager;
        }
    }
}
