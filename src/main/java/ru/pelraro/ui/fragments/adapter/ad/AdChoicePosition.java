package ru.pelraro.ui.fragments.adapter.ad;

/**
 * The corner of a banner that holds the ad-choices icon.
 */
public enum AdChoicePosition {
    TOP_RIGHT
}
