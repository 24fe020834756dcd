/*
 * Builds the menu rows of a settings or account screen. Each getter wraps the caller's Runnable in
 * an OptionItemInfo together with a drawable, optional theme attribute ids and text resolved
 * through the stored Context. Getters use constructor forms of different lengths: a short form
 * with only an icon and a title, a five- or six-argument form that adds two theme attributes and
 * an optional description, and longer forms with extra trailing values. No state is shared between
 * calls, so getters may be called in any order and as often as needed.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;

import androidx.annotation.StringRes;

import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailapp.R;
import ru.pelraro.ui.fragments.adapter.OptionsAdapter.OptionItemInfo;

public class LeelooOptionItemInfoFactory implements OptionItemInfoFactory {
    /**
     * Used for every string and resource lookup and for CommonDataManager. Strings are read when a
     * getter is called, not when the factory is built.
     */
    private final Context context;

    public LeelooOptionItemInfoFactory(Context context) {
        this.context = context;
    }

    @Override
    public OptionItemInfo getAddAccountItem(Runnable action) {
        // Short form with no theme attributes. LeelooSignOutOptionSection finds this row by
        // comparing its text with contactlistmenu_add_account, so changing the string here also
        // changes how that row is tagged and colored.
        return new OptionItemInfo(action, R.drawable.ic_sign_out, context.getString(R.string.contactlistmenu_add_account));
    }

    @Override
    public OptionItemInfo getSecurityItem(Runnable action) {
        // Five-argument form: action, icon, two theme attribute ids, then the title. Most getters
        // below follow this pattern.
        return new OptionItemInfo(
                action,
                R.drawable.ic_secure,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsSecurity,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsSecurityBackgroundAlpha,
                context.getString(R.string.login_and_security));
    }

    @Override
    public OptionItemInfo getDeveloperItem(Runnable action) {
        return new OptionItemInfo(
                action,
                R.drawable.ic_settings_leeloo,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsDeveloper,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsDeveloperBackgroundAlpha,
                context.getString(R.string.developer_settings_title));
    }

    @Override
    public OptionItemInfo getCloudSettingsItem(Runnable action) {
        // Six-argument form: a second string is passed after the title as the description line.
        return new OptionItemInfo(
                action,
                R.drawable.ic_cloud_leeloo,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCloud,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCloudBackgroundAlpha,
                context.getString(R.string.cloud_settings_title),
                context.getString(R.string.cloud_settings_description));
    }

    @Override
    public OptionItemInfo getTasksItem(Runnable action) {
        return new OptionItemInfo(
                action,
                R.drawable.ic_todo_leeloo,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsTasks,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsTasksBackgroundAlpha,
                context.getString(R.string.task_center));
    }

    @Override
    public OptionItemInfo getInfoItem(Runnable action) {
        return new OptionItemInfo(
                action,
                R.drawable.ic_information,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsInfo,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsInfoBackgroundAlpha,
                context.getString(R.string.mapp_settings_information));
    }

    @Override
    public OptionItemInfo getCalendarItem(Runnable action) {
        return new OptionItemInfo(
                action,
                R.drawable.ic_calendar_leeloo,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCalendar,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCalendarBackgroundAlpha,
                context.getString(R.string.calendar));
    }

    @Override
    public OptionItemInfo getHelpItem(Runnable action) {
        // Uses the developer color attributes rather than attributes of its own. getSupportItem
        // does the same, so all three rows share one color pair.
        return new OptionItemInfo(
                action,
                R.drawable.ic_help,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsDeveloper,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsDeveloperBackgroundAlpha,
                context.getString(R.string.settings_help_menu_text));
    }

    @Override
    public OptionItemInfo getAppSettingsItem(Runnable action) {
        // The description joins five setting names with ", ", for example mapp_set_notif,
        // mapp_set_sound, show_images_settings, prefs_open_links_in_browser and
        // prefs_precache_attach become "A, B, C, D, E".
        return new OptionItemInfo(
                action,
                R.drawable.ic_settings_leeloo,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsAppWork,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsAppWorkBackgroundAlpha,
                context.getString(R.string.app_settings_title),
                context.getString(R.string.mapp_set_notif) + ", "
                        + context.getString(R.string.mapp_set_sound) + ", "
                        + context.getString(R.string.show_images_settings) + ", "
                        + context.getString(R.string.prefs_open_links_in_browser) + ", "
                        + context.getString(R.string.prefs_precache_attach));
    }

    @Override
    public OptionItemInfo getSupportItem(Runnable action) {
        return new OptionItemInfo(
                action,
                R.drawable.ic_feedback_fix,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsDeveloper,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsDeveloperBackgroundAlpha,
                context.getString(R.string.settings_write_to_support_text));
    }

    @Override
    public OptionItemInfo getMarusiaItem(Runnable action) {
        // Short form with no theme attributes, like the add-account and quit rows.
        return new OptionItemInfo(
                action,
                R.drawable.ic_marusia_item,
                context.getString(R.string.marusia_title));
    }

    @Override
    public OptionItemInfo getReportProblemItem(Runnable action) {
        // Shares the portal color attributes with getMailboxSettingsItem, but uses a different
        // icon and title.
        return new OptionItemInfo(
                action,
                R.drawable.wrench_outline_16,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPortal,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPortalBackgroundAlpha,
                context.getString(R.string.report_a_problem));
    }

    @Override
    public OptionItemInfo getSignOutSectionItem(Runnable action) {
        // Short form. LeelooSignOutOptionSection matches this label text to tag the row and give
        // it the accent color.
        return new OptionItemInfo(
                action,
                R.drawable.ic_sign_out,
                context.getString(R.string.xmail_migration_sign_out_section_label));
    }

    @Override
    public OptionItemInfo getAppearanceItem(Runnable action) {
        // The description joins the theme picker and thread preference titles with ", ".
        return new OptionItemInfo(
                action,
                R.drawable.ic_appearance_settings,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsView,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsViewBackgroundAlpha,
                context.getString(R.string.prefs_appearance_title),
                context.getString(R.string.theme_picker) + ", "
                        + context.getString(R.string.thread_preference_activity_title));
    }

    @Override
    public OptionItemInfo getVkItem(Runnable action) {
        // Passes 0 where other rows pass their first color attribute, and gives only the VK
        // background attribute. getVkComboItem uses the same icon and attributes with a different
        // title.
        return new OptionItemInfo(
                action,
                R.drawable.logo_vk_color,
                0,
                park.outlook.sign.in.client.R.attr.colorMailAppVkConnectBackground,
                context.getString(R.string.contact_card_title_vk));
    }

    @Override
    public OptionItemInfo getMailboxSettingsItem(Runnable action) {
        // Shares the ic_mailbox_settings icon with getFoldersItem. The two rows differ in color
        // attributes and titles.
        return new OptionItemInfo(
                action,
                R.drawable.ic_mailbox_settings,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPortal,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPortalBackgroundAlpha,
                context.getString(R.string.portal_option_title));
    }

    @Override
    public OptionItemInfo getCustomItem(Runnable action, @StringRes int textId, @StringRes int subtextId) {
        // Nine-argument form. textId and subtextId are resolved with getString, so both must be
        // valid string resources or Resources throws NotFoundException. After the two strings come
        // 0 and true, and the alpha attribute is passed last instead of fourth.
        return new OptionItemInfo(
                action,
                R.drawable.ic_gpt_project_stars_fill,
                park.outlook.sign.in.client.R.attr.vkuiColorIconContrast,
                park.outlook.sign.in.client.R.attr.mailappColorIconOrder,
                context.getString(textId),
                context.getString(subtextId),
                0,
                true,
                park.outlook.sign.in.client.R.attr.mailappColorIconOrderAlpha);
    }

    @Override
    public OptionItemInfo getNeuralNetworksItem(Runnable action) {
        // Same nine-argument layout as getCustomItem, but with fixed GPT project strings and the
        // cloud color attributes. getNeuralNetworksProjectItem shows the same strings through the
        // shorter six-argument form.
        return new OptionItemInfo(
                action,
                R.drawable.ic_gpt_project_stars,
                park.outlook.sign.in.client.R.attr.vkuiColorIconContrast,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCloud,
                context.getString(R.string.neural_networks_gpt_project_title),
                context.getString(R.string.neural_networks_gpt_project),
                0,
                true,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCloudBackgroundAlpha);
    }

    @Override
    public OptionItemInfo getCovidItem(Runnable action) {
        // Six-argument form with a title and a description.
        return new OptionItemInfo(
                action,
                R.drawable.ic_covid,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCovid,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCovidBackgroundAlpha,
                context.getString(R.string.coronavirus),
                context.getString(R.string.coronavirus_desc));
    }

    @Override
    public OptionItemInfo getQuitItem(Runnable action) {
        // Short form. LeelooSignOutOptionSection matches contactlistmenu_quit to tag this row and
        // color it with critical_text.
        return new OptionItemInfo(action, R.drawable.ic_sign_out, context.getString(R.string.contactlistmenu_quit));
    }

    @Override
    public OptionItemInfo getFoldersItem(Runnable action) {
        // The description is assembled piece by piece because its middle part depends on runtime
        // state.
        StringBuilder description = new StringBuilder();
        description.append(context.getString(R.string.folders));
        // CommonDataManager is asked on every call. When filters are hidden the result is
        // "folders, blind copy title". Otherwise it is "folders, filters, blind copy title".
        if (!CommonDataManager.from(context).shouldHideFilters()) {
            description.append(", ").append(context.getString(R.string.filters));
        }
        // The blind-copy setting title is always appended last, whatever the filter check
        // returned.
        description.append(", ").append(context.getString(R.string.prefs_confirm_blind_copy_title));
        return new OptionItemInfo(
                action,
                R.drawable.ic_mailbox_settings,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsMailWork,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsMailWorkBackgroundAlpha,
                context.getString(R.string.contactlistmenu_mailbox_settings),
                description.toString());
    }

    @Override
    public OptionItemInfo getAddressBookItem(Runnable action) {
        return new OptionItemInfo(
                action,
                R.drawable.ic_address_book,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsContacts,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsContactsBackgroundAlpha,
                context.getString(R.string.dialog_addressook_sync_title));
    }

    @Override
    public OptionItemInfo getPersonalDataItem(Runnable action) {
        // Default first part of the description. The boolean resource below may replace it.
        String personalDataTitle = context.getString(R.string.name_and_avatar);
        // The resource flag is read on every call. When it is true, the VK Connect title replaces
        // name_and_avatar.
        if (context.getResources().getBoolean(R.bool.is_settings_vk_connect_enabled)) {
            personalDataTitle = context.getString(R.string.vk_connect_title);
        }
        // The description is the chosen title plus ", " and mapp_set_other_subscript.
        return new OptionItemInfo(
                action,
                R.drawable.ic_personal_data_settings,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPersonalData,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPersonalDataBackgroundAlpha,
                context.getString(R.string.contactlistmenu_personal_data),
                personalDataTitle + ", " + context.getString(R.string.mapp_set_other_subscript));
    }

    @Override
    public OptionItemInfo getMigrationItem(boolean isFullMigration, Runnable action) {
        // Ten-argument form. isFullMigration goes in the slot where the nine-argument rows pass
        // true, followed by 0 and the personal-data color attribute, which is passed a second
        // time.
        return new OptionItemInfo(
                action,
                R.drawable.mail,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPersonalData,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPersonalDataBackgroundAlpha,
                context.getString(R.string.xmail_migration_section_label),
                context.getString(R.string.xmail_migration_section_description),
                0,
                isFullMigration,
                0,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsPersonalData);
    }

    @Override
    public OptionItemInfo getVkComboItem(Runnable action) {
        // Same icon and attribute layout as getVkItem, with the VK combo mini-app title.
        return new OptionItemInfo(
                action, R.drawable.logo_vk_color,
                0,
                park.outlook.sign.in.client.R.attr.colorMailAppVkConnectBackground,
                context.getString(R.string.mapp_miniapp_vkcombo));
    }

    @Override
    public OptionItemInfo getSubscriptionsItem(Runnable action) {
        // Five-argument form with the subscriptions color pair.
        return new OptionItemInfo(
                action,
                R.drawable.ic_cleanmaster,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsSubscriptions,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsSubscriptionsBackgroundAlpha,
                context.getString(R.string.mapp_set_manage_subscriptions));
    }

    @Override
    public OptionItemInfo getNeuralNetworksProjectItem(Runnable action) {
        // Six-argument form with the cloud colors. It shows the same title and description as
        // getNeuralNetworksItem, without the extra trailing arguments.
        return new OptionItemInfo(
                action,
                R.drawable.ic_gpt_project_stars,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCloud,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCloudBackgroundAlpha,
                context.getString(R.string.neural_networks_gpt_project_title),
                context.getString(R.string.neural_networks_gpt_project));
    }

    @Override
    public OptionItemInfo getCallsItem(Runnable action) {
        // Five-argument form with the video-call color pair.
        return new OptionItemInfo(
                action,
                R.drawable.ic_video_leeloo,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsVideocalls,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsVideocallsBackgroundAlpha,
                context.getString(R.string.calls_title));
    }

    @Override
    public OptionItemInfo getCloudStorageItem(Runnable action) {
        // Same icon and color attributes as getCloudSettingsItem, but without a description line.
        return new OptionItemInfo(
                action,
                R.drawable.ic_cloud_leeloo,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCloud,
                park.outlook.sign.in.client.R.attr.mailAppColorSettingsCloudBackgroundAlpha,
                context.getString(R.string.contactlistmenu_cloud));
    }

    @Override
    public OptionItemInfo getCustomTextItem(Runnable action, @StringRes int textId, @StringRes int subtextId) {
        // Six-argument counterpart of getCustomItem. The two icon-order attributes sit in the
        // usual third and fourth slots, and no trailing values are passed. Both ids must be valid
        // string resources.
        return new OptionItemInfo(
                action,
                R.drawable.ic_gpt_project_stars,
                park.outlook.sign.in.client.R.attr.mailappColorIconOrder,
                park.outlook.sign.in.client.R.attr.mailappColorIconOrderAlpha,
                context.getString(textId),
                context.getString(subtextId));
    }

    @Override
    public OptionItemInfo getQuotaItem(Runnable action) {
        // Short form with the cloud icon and no theme attributes.
        return new OptionItemInfo(action, R.drawable.ic_cloud_leeloo, context.getString(R.string.contactlistmenu_quota));
    }
}
