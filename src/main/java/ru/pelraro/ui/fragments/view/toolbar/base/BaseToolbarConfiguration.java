/*
 * Default toolbar configuration. Dimension and color getters resolve through the stored context on
 * every call, while menu and drawable getters return fixed ids without touching the context.
 * Unqualified R refers to the uikit resources by import, so the mailapp and filemanager resources
 * are written with their full package.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import android.content.Context;

import androidx.core.content.ContextCompat;

import ru.pelraro.uikit.R;

public class BaseToolbarConfiguration implements ToolbarConfiguration {
    /**
     * Protected so subclasses can resolve their own resources. It is held for the configuration's
     * lifetime, so whatever context is passed stays reachable as long as this object.
     */
    protected final Context context;

    public BaseToolbarConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public float getToolbarTitleTextSize() {
        // getDimension returns unrounded float pixels, which suits text sizes; the padding getter
        // uses getDimensionPixelSize for whole pixels instead.
        return context.getResources().getDimension(R.dimen.toolbar_title_text_size);
    }

    @Override
    public int getAttachmentsUnknownMenu() {
        return ru.pelraro.mailapp.R.menu.attachments_gallery_unknow;
    }

    @Override
    public int getSendIcon() {
        return ru.pelraro.mailapp.R.drawable.ic_action_send;
    }

    @Override
    public float getFilterSpinnerTitleSize() {
        return context.getResources().getDimension(ru.pelraro.mailapp.R.dimen.mails_filter_spinner_title);
    }

    @Override
    public int getSendLaterIcon() {
        return ru.pelraro.mailapp.R.drawable.ic_action_send_later;
    }

    @Override
    public int getButtonTint(boolean isSelected) {
        // ContextCompat.getColor resolves the resource to a single color int.
        return ContextCompat.getColor(context, ru.filemanager.R.color.action_bar_button_tint_selector);
    }

    @Override
    public int getPaddingLeft() {
        // Rounded to whole pixels; the Leeloo configuration reads the same dimension, so both
        // designs share this padding.
        return context.getResources().getDimensionPixelSize(ru.pelraro.mailapp.R.dimen.toolbar_padding_left);
    }

    @Override
    public int getBackIcon() {
        return ru.pelraro.mailapp.R.drawable.ic_action_back;
    }

    @Override
    public int getTextColor() {
        return ContextCompat.getColor(context, R.color.action_bar_text);
    }

    @Override
    public int getAttachmentsImageMenu() {
        return ru.pelraro.mailapp.R.menu.attachments_gallery_image;
    }

    @Override
    public int getThreadsEditMenu() {
        return ru.pelraro.mailapp.R.menu.threads_edit_mode;
    }

    @Override
    public int getMailsEditMenu() {
        return ru.pelraro.mailapp.R.menu.mails_edit_mode;
    }
}
