package ru.pelraro.ads.domain

import ru.pelraro.ads.SubscriptionConfig
import ru.pelraro.ads.model.source.AccountTypeRepository

/**
 * Tells whether the ad-free subscription is offered to the signed-in accounts.
 */
class CheckSubscriptionSupportUseCase(
    private val accountTypeRepository: AccountTypeRepository,
    private val subscriptionConfig: SubscriptionConfig,
)
