/*
 * Six level constants; AsyncFileHandlerFactoryImpl takes one as its level.
 */
package ru.pelraro.util.log;

public enum Level {
    V, D, I, W, E, ALL
}
