package ru.pelraro.registration.request;

/**
 * The answers of the registration's e-mail checks.
 */
public class GetAltEmailByNameCmd {

    public static class Result {

        private final boolean emailExist;

        public Result(boolean emailExist) {
            this.emailExist = emailExist;
        }

        public boolean isEmailExist() {
            return emailExist;
        }
    }
}
