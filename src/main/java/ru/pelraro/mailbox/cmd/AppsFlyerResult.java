package ru.pelraro.mailbox.cmd;

/**
 * What AppsFlyerParamsCommand yields once the installer names are recorded in Distributors.
 */
public class AppsFlyerResult {
}
