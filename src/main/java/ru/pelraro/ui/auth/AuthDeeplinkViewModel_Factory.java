/*
 * Builds AuthDeeplinkViewModel instances for injection. get takes one value from each of the four
 * providers and hands them to newInstance, which calls the constructor with the arguments in the
 * same order. newInstance can also be called directly with values that are already at hand.
 */
package ru.pelraro.ui.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.config.Configuration;
import ru.pelraro.deeplink.DeeplinkInteractor;
import ru.pelraro.logic.universallink.UniversalLinkManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthDeeplinkViewModel_Factory implements Factory<AuthDeeplinkViewModel> {
  private Provider<UniversalLinkManager> managerProvider;

  private Provider<DeeplinkInteractor> interactorProvider;

  private Provider<Configuration> configurationProvider;

  private Provider<AccountManagerWrapper> accountManagerWrapperProvider;

  public AuthDeeplinkViewModel_Factory(Provider<UniversalLinkManager> managerProvider,
      Provider<DeeplinkInteractor> interactorProvider, Provider<Configuration> configurationProvider,
      Provider<AccountManagerWrapper> accountManagerWrapperProvider) {
    this.managerProvider = managerProvider;
    this.interactorProvider = interactorProvider;
    this.configurationProvider = configurationProvider;
    this.accountManagerWrapperProvider = accountManagerWrapperProvider;
  }

  @Override
  public AuthDeeplinkViewModel get() {
    // Every call asks each provider again, so each call builds a new view model.
    return newInstance(managerProvider.get(), interactorProvider.get(), configurationProvider.get(), accountManagerWrapperProvider.get());
  }

  public static AuthDeeplinkViewModel_Factory create(Provider<UniversalLinkManager> managerProvider,
      Provider<DeeplinkInteractor> interactorProvider, Provider<Configuration> configurationProvider,
      Provider<AccountManagerWrapper> accountManagerWrapperProvider) {
    return new AuthDeeplinkViewModel_Factory(managerProvider, interactorProvider, configurationProvider, accountManagerWrapperProvider);
  }

  public static AuthDeeplinkViewModel newInstance(UniversalLinkManager manager,
      DeeplinkInteractor interactor, Configuration configuration,
      AccountManagerWrapper accountManagerWrapper) {
    return new AuthDeeplinkViewModel(manager, interactor, configuration, accountManagerWrapper);
  }
}
