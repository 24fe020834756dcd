package ru.pelraro.ads.model.source

import javax.inject.Inject

/**
 * Tells the type of the signed-in accounts.
 */
class AccountTypeRepository @Inject constructor()
