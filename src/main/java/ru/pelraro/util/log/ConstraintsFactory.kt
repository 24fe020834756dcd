package ru.pelraro.util.log

/** The limits of the app's log files. */
class ConstraintsFactory {

    fun provideLogConstraints() = LogConstraints()

    class LogConstraints
}
