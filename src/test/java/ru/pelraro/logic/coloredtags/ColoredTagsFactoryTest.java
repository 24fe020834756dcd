/*
 * Checks, under Robolectric with the app theme, how ColoredTagsFactory turns a tag id into a
 * Material Chip and how Tag maps a list of ids. A known id gets a display name and fixed text and
 * background colours, and keeps the raw id as the chip's tag. An unknown id shows its own text in
 * a fallback colour. The boolean argument decides whether the close icon is shown.
 */
package ru.pelraro.logic.coloredtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import park.outlook.sign.in.client.R;

@RunWith(RobolectricTestRunner.class)
public class ColoredTagsFactoryTest {

    /**
     * Chip styling resolves theme attributes, so chips are built from a context wrapped in the app
     * theme rather than from the bare application context.
     */
    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);

    @Test
    public void aKnownTagBecomesAChipWithItsNameAndColours() {
        Chip chip = new ColoredTagsFactory().createChip(context, "tagged_urgent", true);
        assertEquals("Urgent", chip.getText().toString());
        // The raw id, not the display name, is stored as the view tag, so the id can be read back
        // from the chip.
        assertEquals("tagged_urgent", chip.getTag());
        assertEquals(0xFFB71C1C, chip.getCurrentTextColor());
        // Colours are compared as exact ARGB ints, so any change to the palette must be made here
        // too.
        assertEquals(0xFFFFCDD2, chip.getChipBackgroundColor().getDefaultColor());
        assertTrue(chip.isCloseIconVisible());
        assertTrue(chip.isClickable());
    }

    @Test
    public void anUnknownTagShowsItsOwnTextInTheCustomColours() {
        Chip chip = new ColoredTagsFactory().createChip(context, "holiday", false);
        assertEquals("holiday", chip.getText().toString());
        assertEquals(0xFF212121, chip.getCurrentTextColor());
        assertFalse(chip.isCloseIconVisible());
    }

    @Test
    public void tagsFollowTheGivenOrder() {
        // Ids are mapped one for one in the order given, not re-sorted, and the empty string maps
        // to UNKNOWN.
        List<ColoredTagsFactory.Tag> tags = ColoredTagsFactory.Tag.Companion.getSortedTags(List.of("tagged_personal",
                "tagged_documents", "tagged_needs_reply", "tagged_important", "tagged_urgent", ""));
        assertEquals(List.of(ColoredTagsFactory.Tag.PERSONAL, ColoredTagsFactory.Tag.DOCUMENTS, ColoredTagsFactory.Tag.NEEDS_REPLAY,
                ColoredTagsFactory.Tag.IMPORTANT, ColoredTagsFactory.Tag.URGENT, ColoredTagsFactory.Tag.UNKNOWN), tags);
        // getVisibleTagCount takes no argument and reports 5, whatever list was just mapped.
        assertEquals(5, ColoredTagsFactory.Tag.Companion.getVisibleTagCount());
    }
}
