/*
 * Shows account rows such as add account, migration and quit as text-only entries. It builds on
 * AccountSettingsSection: the base class inflates each row, and getView then restyles it. Rows are
 * identified by comparing their displayed text with the labels that LeelooOptionItemInfoFactory
 * uses. The showSignOut flag controls whether the section's top and bottom parts and its divider
 * appear.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.vk.stat.R;

import java.util.List;

import ru.pelraro.ui.fragments.adapter.OptionsAdapter.OptionItemInfo;

public class LeelooSignOutOptionSection extends AccountSettingsSection {

    /**
     * Set once in the constructor. When it is true, the top part, bottom part and divider are all
     * hidden together.
     */
    private final boolean showSignOut;
    private final Context context;

    public LeelooSignOutOptionSection(Context context, List<OptionItemInfo> items, boolean showSignOut) {
        super(context, items);
        this.context = context;
        this.showSignOut = showSignOut;
    }

    @Override
    protected int getTopVisibility() {
        return showSignOut ? View.GONE : View.VISIBLE;
    }

    @Override
    protected int getBottomVisibility() {
        return showSignOut ? View.GONE : View.VISIBLE;
    }

    @Override
    protected boolean shouldShowDivider() {
        return !showSignOut;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and fills it in. This method only adjusts the
        // result.
        View viewToReturn = super.getView(position, convertView, parent);
        OptionItemInfo optionItemInfo = (OptionItemInfo) getItem(position);
        // R here comes from the com.vk.stat import, which is why the app's own resources are fully
        // qualified as ru.pelraro.mailapp.R below.
        TextView tv = (TextView) viewToReturn.findViewById(R.id.text);
        String text = optionItemInfo.getText();
        tv.setTypeface(ResourcesCompat.getFont(getInflaterContext(), com.vk.emoji.R.font.vk_sans_display_medium), Typeface.NORMAL);
        // The match is by exact text against the same string resources that the factory uses. Add
        // account and migration rows get an accent color and a tag under the folder_list key.
        if (text.equals(context.getString(ru.pelraro.mailapp.R.string.contactlistmenu_add_account))) {
            viewToReturn.setTag(ru.pelraro.mailapp.R.id.folder_list, context.getString(ru.pelraro.mailapp.R.string.tag_add_account_button));
            tv.setTextColor(getInflaterContext().getResources().getColor(park.outlook.sign.in.client.R.color.text_accent));
        }
        if (text.equals(context.getString(ru.pelraro.mailapp.R.string.xmail_migration_sign_out_section_label))) {
            viewToReturn.setTag(ru.pelraro.mailapp.R.id.folder_list, context.getString(ru.pelraro.mailapp.R.string.tag_xmail_migration_button));
            tv.setTextColor(getInflaterContext().getResources().getColor(park.outlook.sign.in.client.R.color.text_accent));
        }
        // The quit row gets the critical text color instead of the accent color, plus its own tag.
        if (text.equals(context.getString(ru.pelraro.mailapp.R.string.contactlistmenu_quit))) {
            viewToReturn.setTag(ru.pelraro.mailapp.R.id.folder_list, context.getString(ru.pelraro.mailapp.R.string.tag_exit_button));
            tv.setTextColor(getInflaterContext().getResources().getColor(ru.pelraro.uikit.R.color.critical_text));
        }
        // The left icon is hidden on every row, and the text margin is set to the icon's
        // horizontal margin so the text does not start flush at the edge.
        View viewIcon = viewToReturn.findViewById(ru.pelraro.mailapp.R.id.left_icon);
        viewIcon.setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) tv.getLayoutParams()).leftMargin
                = getInflaterContext().getResources().getDimensionPixelSize(ru.pelraro.mailapp.R.dimen.folder_item_icon_horizontal_margin);
        return viewToReturn;
    }
}
