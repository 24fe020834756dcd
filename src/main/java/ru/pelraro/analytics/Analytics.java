package ru.pelraro.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that sends an analytics event.
 */
@Target(ElementType.METHOD)
public @interface Analytics {
}
