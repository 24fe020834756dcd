/*
 * The app's Compose theme: one light palette of named colours, spacing and text styles, reached
 * through the MailTheme object, the CompositionLocals beside it, and the MailTheme { } wrapper that
 * puts them in place around a screen.
 */
package ru.pelraro.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The palette that every named colour below is drawn from; each value is opaque ARGB.
 */
private val Accent = Color(0xFF005FF9)
private val TextDark = Color(0xFF2C2D2E)
private val TextGrey = Color(0xFF87898F)
private val Background = Color(0xFFFFFFFF)
private val BackgroundGrey = Color(0xFFF2F3F5)
private val Divider = Color(0xFFDCE1E6)
private val Negative = Color(0xFFE64646)

val progressBarColor = Accent

/**
 * The only CustomColors set. Several roles share one palette colour, and the alpha variants are
 * copies of a palette colour at lower alpha, such as colorButtonBackgroundContrastAlpha, which is
 * Accent at 0.12.
 */
val LightCustomColors = CustomColors(
    contrastPrimary = Accent, textPrimary = TextDark, textSecondary = TextGrey, textContrast = Background,
    btnTextColor = Background, secondaryBtnTextColor = Accent, iconPrimary = TextDark, iconSecondary = TextGrey,
    iconSecondaryAlpha = TextGrey.copy(alpha = 0.5f), bgColor = Background, bgTertiaryAlpha = BackgroundGrey.copy(alpha = 0.5f),
    backgroundAccent = Accent, backgroundTertiary = BackgroundGrey, backgroundSecondary = BackgroundGrey,
    backgroundModal = Background, colorButtonBackgroundContrastAlpha = Accent.copy(alpha = 0.12f),
    bgLightSecondaryButton = BackgroundGrey, headerStrokeSecondary = Divider, headerBackgroundAccent = Accent,
    headerThemedBackgroundAccent = Accent, headerThemedBackgroundSecondary = BackgroundGrey,
    headerThemedSeparatorMedium = Divider, iconAccent = Accent, backgroundContent = Background,
    backgroundAccentDisabled = Accent.copy(alpha = 0.4f), colorTextAccent = Accent, colorStrokeAccent = Accent,
    backgroundSecondaryAlpha = TextGrey.copy(alpha = 0.3f), overlaySecondaryAlpha = TextDark.copy(alpha = 0.4f),
    actionsBackgroundReadTint = Accent, textNegative = Negative, backgroundNegative = Negative.copy(alpha = 0.12f),
    mailDivider = Divider
)

/**
 * A static local with this set as its default, so code outside MailTheme { } still reads the light
 * colours. Providing a different value recomposes everything under the provider, not only the
 * readers.
 */
val LocalCustomColors = staticCompositionLocalOf { LightCustomColors }

class InterTypography(val body: TextStyle, val title: TextStyle)

/**
 * MailTheme { } below does not provide this local, so readers under it get this default, an
 * instance built apart from MailTheme.typography but with the same styles.
 */
val LocalCustomInterTypography = staticCompositionLocalOf {
    InterTypography(
        body = TextStyle(fontFamily = FontFamily.SansSerif, fontSize = 16.sp),
        title = TextStyle(fontFamily = FontFamily.SansSerif, fontSize = 18.sp, fontWeight = FontWeight.Medium)
    )
}

/**
 * Defaults only; MailTheme.colors uses all of them as they stand.
 */
class MailColors(
    val textPrimary: Color = TextDark,
    val text: Color = TextDark,
    val icon: Color = TextDark,
    val iconTint: Color = Accent,
    val background: Color = Background,
    val accent: Color = Accent,
    val cardBackground: Color = BackgroundGrey,
    val secondaryButton: Color = BackgroundGrey,
)

class MailDimens {
    val iconTextSpacing = 12.dp
    val contentPadding = 16.dp
    val sectionSpacing = 16.dp
    val textSpacing = 8.dp
    val bottomPadding = 24.dp
}

class MailSpacing {
    val medium = 8.dp
}

/**
 * Plain values, not composable: nothing here reads the CompositionLocals, so customColors is
 * LightCustomColors even under a provider that gives another set.
 */
object MailTheme {
    val colors = MailColors()
    val customColors: CustomColors get() = LightCustomColors
    val dimens = MailDimens()
    val spacing = MailSpacing()
    val typography = InterTypography(
        body = TextStyle(fontFamily = FontFamily.SansSerif, fontSize = 16.sp),
        title = TextStyle(fontFamily = FontFamily.SansSerif, fontSize = 18.sp, fontWeight = FontWeight.Medium)
    )
    /**
     * Another name for typography, returning the same instance.
     */
    val textStyles get() = typography
}

@Composable
fun MailTheme(content: @Composable () -> Unit) {
    // The provider wraps MaterialTheme so content sees both. Material gets only primary,
    // background and surface, so its other roles keep lightColorScheme's defaults, and no
    // typography is passed to it.
    CompositionLocalProvider(LocalCustomColors provides LightCustomColors) {
        MaterialTheme(
            colorScheme = lightColorScheme(primary = Accent, background = Background, surface = Background),
            content = content
        )
    }
}
