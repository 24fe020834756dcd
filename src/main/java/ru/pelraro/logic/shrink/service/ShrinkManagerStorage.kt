package ru.pelraro.logic.shrink.service

/** Where the shrink manager keeps its state. */
interface ShrinkManagerStorage
