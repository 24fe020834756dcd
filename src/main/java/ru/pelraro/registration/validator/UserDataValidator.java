package ru.pelraro.registration.validator;

import android.content.Context;

import java.io.Serializable;

/**
 * Checks a value that the user typed: the result is either fine or says, by a string resource,
 * what is wrong.
 */
public abstract class UserDataValidator<T> implements Serializable {

    public abstract Result getValidationResult(T value);

    public abstract static class Result implements Serializable {

        public abstract boolean isValid();

        /**
         * The text that tells the user what is wrong; null for a valid value.
         */
        public abstract String getErrorMessage(Context context);
    }

    public static class OkResult extends Result {

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public String getErrorMessage(Context context) {
            return null;
        }
    }

    public static class ResStrResult extends Result {

        private final int messageRes;

        public ResStrResult(int messageRes) {
            this.messageRes = messageRes;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public String getErrorMessage(Context context) {
            return context.getString(messageRes);
        }
    }
}
