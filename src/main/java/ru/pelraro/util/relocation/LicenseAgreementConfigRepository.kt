package ru.pelraro.util.relocation

/** The licence agreement that the app shows. */
interface LicenseAgreementConfigRepository
