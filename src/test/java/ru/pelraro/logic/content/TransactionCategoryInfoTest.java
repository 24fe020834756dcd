/*
 * Walks every TransactionCategoryInfo value under the app theme and checks that each one with
 * transaction info has a title, an icon, a colour and a theme colour attribute that all resolve.
 * Values without info are skipped. It then pins ORDER's title and id, and checks that NEWS_LETTER
 * has no info but prints as newsletter.
 */
package ru.pelraro.logic.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import park.outlook.sign.in.client.R;

@RunWith(RobolectricTestRunner.class)
public class TransactionCategoryInfoTest {

    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);

    @Test
    public void eachCategoryShowsItsTitleIconAndThemeColour() {
        for (TransactionCategoryInfo category : TransactionCategoryInfo.values()) {
            MailItemTransactionCategory.TransactionInfo info = category.getTransactionInfo();
            // A null info means the category has no display data; NEWS_LETTER is such a case, as
            // checked below.
            if (info == null) {
                continue;
            }
            assertNotNull(context.getString(info.getTitleRes()));
            assertNotNull(context.getDrawable(info.getIconRes()));
            // There is no assertion here: getColor throws Resources.NotFoundException for a
            // missing id, and that exception is the failure.
            context.getColor(info.getColorRes());
            TypedValue value = new TypedValue();
            // resolveAttribute returns false when the theme lacks the attribute, and the category
            // name is the failure message, so the failing value is named.
            assertEquals(category.name(), true, context.getTheme().resolveAttribute(info.getColorAttr(), value, true));
        }
        MailItemTransactionCategory.TransactionInfo order = TransactionCategoryInfo.ORDER.getTransactionInfo();
        assertEquals("Orders", context.getString(order.getTitleRes()));
        assertEquals("order", order.getId());
        assertNull(TransactionCategoryInfo.NEWS_LETTER.getTransactionInfo());
        assertEquals("newsletter", TransactionCategoryInfo.NEWS_LETTER.toString());
    }
}
