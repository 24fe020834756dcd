package ru.pelraro.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a field of a request's parameters as a parameter of that request; its value is the
 * field's, or what the named getter returns.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Param {
    HttpMethod method();

    String name();

    boolean useGetter() default false;

    String getterName() default "";
}
