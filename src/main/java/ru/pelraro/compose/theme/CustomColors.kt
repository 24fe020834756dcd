/*
 * Holds one fixed set of 33 named Compose colors for a theme and gives the set value semantics.
 * Equality, hashing and the text form are written by hand. All three walk the same properties in
 * constructor order, private ones included, so two instances built from the same colors compare
 * equal, hash alike and print alike. The class has only vals and no copy helper, so a changed
 * palette means a new instance. Adding, removing or renaming a property needs the same change in
 * the constructor, equals, hashCode and toString, or the three would disagree.
 */
package ru.pelraro.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The Compose Immutable annotation promises the compiler that the public properties never change
 * once the object is built. With vals only, that promise holds here, and together with equals it
 * lets composables that receive an equal instance again skip recomposition.
 */
@Immutable
class CustomColors(
    val contrastPrimary: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textContrast: Color,
    val btnTextColor: Color,
    private val secondaryBtnTextColor: Color,
    val iconPrimary: Color,
    val iconSecondary: Color,
    val iconSecondaryAlpha: Color,
    val bgColor: Color,
    val bgTertiaryAlpha: Color,
    val backgroundAccent: Color,
    val backgroundTertiary: Color,
    val backgroundSecondary: Color,
    val backgroundModal: Color,
    val colorButtonBackgroundContrastAlpha: Color,
    private val bgLightSecondaryButton: Color,
    val headerStrokeSecondary: Color,
    val headerBackgroundAccent: Color,
    val headerThemedBackgroundAccent: Color,
    val headerThemedBackgroundSecondary: Color,
    val headerThemedSeparatorMedium: Color,
    private val iconAccent: Color,
    val backgroundContent: Color,
    val backgroundAccentDisabled: Color,
    private val colorTextAccent: Color,
    val colorStrokeAccent: Color,
    val backgroundSecondaryAlpha: Color,
    private val overlaySecondaryAlpha: Color,
    val actionsBackgroundReadTint: Color,
    val textNegative: Color,
    val backgroundNegative: Color,
    val mailDivider: Color
) {
    /**
     * Compares every property of both objects, so the result is true only when all 33 colors
     * match. Color equality compares the packed color value, so the same channels in the same
     * color space count as equal.
     */
    override fun equals(other: Any?): Boolean {
        // A same-reference check returns before any property is read.
        if (this === other) return true
        // Any other type, null included, is unequal. The smart cast here is what lets the checks
        // below read the other object's colors.
        if (other !is CustomColors) return false

        if (contrastPrimary != other.contrastPrimary) return false
        if (textPrimary != other.textPrimary) return false
        if (textSecondary != other.textSecondary) return false
        if (textContrast != other.textContrast) return false
        if (btnTextColor != other.btnTextColor) return false
        // Private colors take part too: two instances that differ only in a color callers cannot
        // read are still unequal.
        if (secondaryBtnTextColor != other.secondaryBtnTextColor) return false
        if (iconPrimary != other.iconPrimary) return false
        if (iconSecondary != other.iconSecondary) return false
        if (iconSecondaryAlpha != other.iconSecondaryAlpha) return false
        if (bgColor != other.bgColor) return false
        if (bgTertiaryAlpha != other.bgTertiaryAlpha) return false
        if (backgroundAccent != other.backgroundAccent) return false
        if (backgroundTertiary != other.backgroundTertiary) return false
        if (backgroundSecondary != other.backgroundSecondary) return false
        if (backgroundModal != other.backgroundModal) return false
        if (colorButtonBackgroundContrastAlpha != other.colorButtonBackgroundContrastAlpha) return false
        if (bgLightSecondaryButton != other.bgLightSecondaryButton) return false
        if (headerStrokeSecondary != other.headerStrokeSecondary) return false
        if (headerBackgroundAccent != other.headerBackgroundAccent) return false
        if (headerThemedBackgroundAccent != other.headerThemedBackgroundAccent) return false
        if (headerThemedBackgroundSecondary != other.headerThemedBackgroundSecondary) return false
        if (headerThemedSeparatorMedium != other.headerThemedSeparatorMedium) return false
        if (iconAccent != other.iconAccent) return false
        if (backgroundContent != other.backgroundContent) return false
        if (backgroundAccentDisabled != other.backgroundAccentDisabled) return false
        if (colorTextAccent != other.colorTextAccent) return false
        if (colorStrokeAccent != other.colorStrokeAccent) return false
        if (backgroundSecondaryAlpha != other.backgroundSecondaryAlpha) return false
        if (overlaySecondaryAlpha != other.overlaySecondaryAlpha) return false
        if (actionsBackgroundReadTint != other.actionsBackgroundReadTint) return false
        if (textNegative != other.textNegative) return false
        if (backgroundNegative != other.backgroundNegative) return false
        // This is the last check; reaching the return means no pair differed.
        if (mailDivider != other.mailDivider) return false

        return true
    }

    /**
     * Folds the property hashes in constructor order as result = 31 * result + next, so equal
     * objects, which share every color, always get equal hashes. If the first two colors hashed to
     * 1 and 2, the result would be 31 * 1 + 2 = 33. Order matters, since swapping them gives 31 *
     * 2 + 1 = 63. Int multiplication wraps on overflow, which is expected here and never throws.
     */
    override fun hashCode(): Int {
        // The seed is the first color's hash rather than zero, so the first property is weighted
        // like every later one after the next multiplication.
        var result = contrastPrimary.hashCode()
        result = 31 * result + textPrimary.hashCode()
        result = 31 * result + textSecondary.hashCode()
        result = 31 * result + textContrast.hashCode()
        result = 31 * result + btnTextColor.hashCode()
        result = 31 * result + secondaryBtnTextColor.hashCode()
        result = 31 * result + iconPrimary.hashCode()
        result = 31 * result + iconSecondary.hashCode()
        result = 31 * result + iconSecondaryAlpha.hashCode()
        result = 31 * result + bgColor.hashCode()
        result = 31 * result + bgTertiaryAlpha.hashCode()
        result = 31 * result + backgroundAccent.hashCode()
        result = 31 * result + backgroundTertiary.hashCode()
        result = 31 * result + backgroundSecondary.hashCode()
        result = 31 * result + backgroundModal.hashCode()
        result = 31 * result + colorButtonBackgroundContrastAlpha.hashCode()
        result = 31 * result + bgLightSecondaryButton.hashCode()
        result = 31 * result + headerStrokeSecondary.hashCode()
        result = 31 * result + headerBackgroundAccent.hashCode()
        result = 31 * result + headerThemedBackgroundAccent.hashCode()
        result = 31 * result + headerThemedBackgroundSecondary.hashCode()
        result = 31 * result + headerThemedSeparatorMedium.hashCode()
        result = 31 * result + iconAccent.hashCode()
        result = 31 * result + backgroundContent.hashCode()
        result = 31 * result + backgroundAccentDisabled.hashCode()
        result = 31 * result + colorTextAccent.hashCode()
        result = 31 * result + colorStrokeAccent.hashCode()
        result = 31 * result + backgroundSecondaryAlpha.hashCode()
        result = 31 * result + overlaySecondaryAlpha.hashCode()
        result = 31 * result + actionsBackgroundReadTint.hashCode()
        result = 31 * result + textNegative.hashCode()
        result = 31 * result + backgroundNegative.hashCode()
        // This must stay in step with equals: any color compared there has to be folded in here,
        // or equal objects could hash apart.
        result = 31 * result + mailDivider.hashCode()
        return result
    }

    /**
     * Lists every property by name in constructor order, private ones included, each printed
     * through Color's own toString. The output serves logs and debugging, and nothing here parses
     * it back into colors.
     */
    override fun toString(): String {
        return "CustomColors(contrastPrimary=" + contrastPrimary + ", textPrimary=" + textPrimary +
            ", textSecondary=" + textSecondary + ", textContrast=" + textContrast +
            ", btnTextColor=" + btnTextColor + ", secondaryBtnTextColor=" + secondaryBtnTextColor +
            ", iconPrimary=" + iconPrimary + ", iconSecondary=" + iconSecondary +
            ", iconSecondaryAlpha=" + iconSecondaryAlpha + ", bgColor=" + bgColor +
            ", bgTertiaryAlpha=" + bgTertiaryAlpha + ", backgroundAccent=" + backgroundAccent +
            ", backgroundTertiary=" + backgroundTertiary + ", backgroundSecondary=" + backgroundSecondary +
            ", backgroundModal=" + backgroundModal + ", colorButtonBackgroundContrastAlpha=" +
            colorButtonBackgroundContrastAlpha + ", bgLightSecondaryButton=" + bgLightSecondaryButton +
            ", headerStrokeSecondary=" + headerStrokeSecondary + ", headerBackgroundAccent=" +
            headerBackgroundAccent + ", headerThemedBackgroundAccent=" + headerThemedBackgroundAccent +
            ", headerThemedBackgroundSecondary=" + headerThemedBackgroundSecondary + ", headerThemedSeparatorMedium=" +
            headerThemedSeparatorMedium + ", iconAccent=" + iconAccent + ", backgroundContent=" +
            backgroundContent + ", backgroundAccentDisabled=" + backgroundAccentDisabled + ", colorTextAccent=" +
            colorTextAccent + ", colorStrokeAccent=" + colorStrokeAccent +
            ", backgroundSecondaryAlpha=" + backgroundSecondaryAlpha + ", overlaySecondaryAlpha=" +
            overlaySecondaryAlpha + ", actionsBackgroundReadTint=" + actionsBackgroundReadTint + ", textNegative=" +
            textNegative + ", backgroundNegative=" + backgroundNegative + ", mailDivider=" +
            mailDivider + ")"
    }
}
