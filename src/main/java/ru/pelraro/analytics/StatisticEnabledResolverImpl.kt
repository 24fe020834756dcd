/*
 * Implementation of StatisticEnabledResolver that declares no members or state.
 */
package ru.pelraro.analytics

class StatisticEnabledResolverImpl : StatisticEnabledResolver
