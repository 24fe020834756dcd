/*
 * The two ways the external-account migration offer can end: migrate or close.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation

import java.io.Serializable

sealed class ExternalAccMigrationResult : Serializable {
    data object Migrate : ExternalAccMigrationResult()
    data object Close : ExternalAccMigrationResult()
}
