/*
 * An enum with the single constant MANUAL, so a switch over it has one case.
 */
package ru.pelraro.data.cmd.server;

public enum RequestInitiator {

    MANUAL
}
