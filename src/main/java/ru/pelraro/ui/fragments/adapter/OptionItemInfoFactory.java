/*
 * Declares how account menu rows are made. Each method returns one OptionItemInfo for a given menu
 * entry, with the given Runnable as the row's tap action. The icon, colours and text are left to
 * the implementation. Callers pass only the behaviour, plus string resource ids for the two custom
 * rows and a flag for the migration row.
 */
package ru.pelraro.ui.fragments.adapter;

import androidx.annotation.StringRes;

import ru.pelraro.ui.fragments.adapter.OptionsAdapter.OptionItemInfo;

/**
 * Makes the rows of the account menu; each row runs the given action when tapped.
 */
public interface OptionItemInfoFactory {
    OptionItemInfo getAddAccountItem(Runnable action);

    OptionItemInfo getSecurityItem(Runnable action);

    OptionItemInfo getDeveloperItem(Runnable action);

    OptionItemInfo getCloudSettingsItem(Runnable action);

    OptionItemInfo getTasksItem(Runnable action);

    OptionItemInfo getInfoItem(Runnable action);

    OptionItemInfo getCalendarItem(Runnable action);

    OptionItemInfo getHelpItem(Runnable action);

    OptionItemInfo getAppSettingsItem(Runnable action);

    OptionItemInfo getSupportItem(Runnable action);

    OptionItemInfo getMarusiaItem(Runnable action);

    OptionItemInfo getReportProblemItem(Runnable action);

    OptionItemInfo getSignOutSectionItem(Runnable action);

    OptionItemInfo getAppearanceItem(Runnable action);

    OptionItemInfo getVkItem(Runnable action);

    OptionItemInfo getMailboxSettingsItem(Runnable action);

    /**
     * textId and subtextId are string resource ids for a row that is not one of the fixed entries.
     */
    OptionItemInfo getCustomItem(Runnable action, @StringRes int textId, @StringRes int subtextId);

    OptionItemInfo getNeuralNetworksItem(Runnable action);

    OptionItemInfo getCovidItem(Runnable action);

    OptionItemInfo getQuitItem(Runnable action);

    OptionItemInfo getFoldersItem(Runnable action);

    OptionItemInfo getAddressBookItem(Runnable action);

    OptionItemInfo getPersonalDataItem(Runnable action);

    /**
     * The only entry that takes a flag besides its action; isFullMigration goes to the
     * implementation unchanged.
     */
    OptionItemInfo getMigrationItem(boolean isFullMigration, Runnable action);

    OptionItemInfo getVkComboItem(Runnable action);

    OptionItemInfo getSubscriptionsItem(Runnable action);

    OptionItemInfo getNeuralNetworksProjectItem(Runnable action);

    OptionItemInfo getCallsItem(Runnable action);

    OptionItemInfo getCloudStorageItem(Runnable action);

    /**
     * Takes the same parameters as getCustomItem.
     */
    OptionItemInfo getCustomTextItem(Runnable action, @StringRes int textId, @StringRes int subtextId);

    OptionItemInfo getQuotaItem(Runnable action);
}
