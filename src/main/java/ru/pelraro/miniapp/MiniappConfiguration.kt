/*
 * The mini apps that the configuration server offers; none until it offers some.
 */
package ru.pelraro.miniapp

class MiniappConfiguration(val isEnabled: Boolean, val miniapps: List<String>)

fun getMiniappConfiguration(): MiniappConfiguration = MiniappConfiguration(false, emptyList())
