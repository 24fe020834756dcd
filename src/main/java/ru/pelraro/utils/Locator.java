/*
 * Keeps factories and a cache of the services they made, one per class, inside the application
 * object. The static helpers reach it through the application context; locate makes a service on
 * its first request and returns the cached one after.
 */
package ru.pelraro.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import ru.pelraro.MailApplication;

/**
 * The application's shared services: each is made by its registered factory on first use and
 * then reused.
 */
public class Locator {

    private final Map<Class<?>, Supplier<?>> factories = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static Locator from(Context context) {
        // The application context must be a MailApplication, or the cast throws
        // ClassCastException.
        return ((MailApplication) context.getApplicationContext()).getLocator();
    }

    public static <T> T locate(Context context, Class<T> type) {
        return from(context).locate(type);
    }

    public static Object locateService(Context context, Class<?> type) {
        return from(context).locate(type);
    }

    public synchronized <T> void register(Class<T> type, Supplier<? extends T> factory) {
        factories.put(type, factory);
    }

    public synchronized <T> T locate(Class<T> type) {
        Object service = services.get(type);
        // A factory that returns null runs again on the next lookup, since null counts as not yet
        // made; registering again after creation changes nothing, as the cache is read first.
        if (service == null) {
            Supplier<?> factory = factories.get(type);
            if (factory == null) {
                throw new IllegalStateException("no service " + type.getName());
            }
            service = factory.get();
            services.put(type, service);
        }
        return type.cast(service);
    }
}
