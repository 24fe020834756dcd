package ru.pelraro.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a field of a command's parameters as a request parameter. With useGetter the value is
 * read through the named getter instead of the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Param {
    HttpMethod method();

    String name();

    boolean useGetter() default false;

    String getterName() default "";
}
