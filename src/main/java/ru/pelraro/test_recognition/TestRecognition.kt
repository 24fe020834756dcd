/*
 * Tells whether the app runs under a test runner, so that screens can expose test tags.
 */
package ru.pelraro.test_recognition

object TestRecognition {
    private val testRun: Boolean by lazy {
        runCatching { Class.forName("org.junit.runner.JUnitCore") }.isSuccess
    }

    fun isTestRun(): Boolean = testRun
}
