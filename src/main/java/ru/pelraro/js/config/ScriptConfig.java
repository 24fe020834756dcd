/*
 * Empty class: it declares no fields, constructors or methods.
 */
package ru.pelraro.js.config;

public class ScriptConfig {
}
