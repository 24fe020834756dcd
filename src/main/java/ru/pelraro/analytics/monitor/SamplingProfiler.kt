package ru.pelraro.analytics.monitor

/** The tracer's sampling profiler, on when the configuration turns sampling profiling on. */
class SamplingProfiler(private val samplingProfiling: Boolean)
