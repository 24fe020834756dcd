package ru.pelraro.data.transport;

/**
 * The transport of accounts that the mail server serves over HTTP.
 */
public class HttpTransportComposite implements Transport {
}
