/*
 * Supplies RbReadyProviderChecker instances by taking a Context from its provider and calling the
 * constructor. newInstance serves callers that already hold a Context.
 */
package ru.pelraro.ads.ui.folder;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RbReadyProviderChecker_Factory implements Factory<RbReadyProviderChecker> {
    private final Provider<Context> contextProvider;

    public RbReadyProviderChecker_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public RbReadyProviderChecker get() {
        // A new checker is built on every call, and this factory caches nothing.
        return newInstance(contextProvider.get());
    }

    public static RbReadyProviderChecker newInstance(Context context) {
        return new RbReadyProviderChecker(context);
    }
}
