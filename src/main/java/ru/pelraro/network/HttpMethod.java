package ru.pelraro.network;

/**
 * Where a request parameter goes: the query, the form body, or a header.
 */
public enum HttpMethod {
    GET,
    POST,
    HEADER_ADD
}
