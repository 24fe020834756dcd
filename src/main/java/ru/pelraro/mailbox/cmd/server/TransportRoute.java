package ru.pelraro.mailbox.cmd.server;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The route of a request (its name) and the processor that reads the server's answers on it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TransportRoute {
    String name();

    Class<? extends ResponseProcessor> processor();

    /**
     * The processor class of a route, made for one answer.
     */
    final class ProcessorType {

        private final Class<? extends ResponseProcessor> processor;

        public ProcessorType(Class<? extends ResponseProcessor> processor) {
            this.processor = processor;
        }

        public ResponseProcessor create(NetworkCommand.NetworkResponse response, NetworkCommand.NetworkDelegate delegate) {
            try {
                return processor.getConstructor(NetworkCommand.NetworkResponse.class, NetworkCommand.NetworkDelegate.class)
                        .newInstance(response, delegate);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
