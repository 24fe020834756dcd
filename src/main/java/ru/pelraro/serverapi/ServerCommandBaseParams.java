package ru.pelraro.serverapi;

/**
 * The base of a server command's parameters: the fields that carry a network Param annotation are
 * the request's parameters.
 */
public abstract class ServerCommandBaseParams {
}
