package ru.pelraro.ads.model.dto.omicron

/**
 * The omicron scheme of the ad configuration.
 */
class AdOmicronSchemeDto
