package ru.pelraro.data.cmd.imap;

import ru.pelraro.data.transport.Transport;

/**
 * The transport of accounts that are reached over IMAP.
 */
public class ImapTransport implements Transport {
}
