/*
 * Builds a tree of flexsettings fields under the "config" node of settingsField by merging two
 * DTOConfiguration snapshots. bindConfig walks the schema in a fixed order, section by section,
 * descending into nested objects. Each nested object node gets its defined flag from the
 * has-method of the parent object in the second snapshot, and each leaf gets its value through the
 * matching asBoolean, asInt, asLong or asString accessor. Three free-object "versions" maps are
 * filled in loops. The method then passes the same three arguments on to mapConfigFields.
 */
package ru.pelraro.mailapp;

import java.util.Map;

import ru.pelraro.flexsettings.field.Field;
import ru.pelraro.flexsettings.field.FreeObjectField;
import ru.pelraro.flexsettings.field.ObjectField;
import ru.pelraro.flexsettings.field.StrictObjectField;

/**
 * Declares no fields; bindConfig is static, so it needs no instance and works only on the objects
 * handed to it and on mapConfigFields.
 */
public class ConfigSettingsMapper {

    // Values are taken from the first configuration, the defined flags from the second one.
    public static void bindConfig(StrictObjectField settingsField, final DTOConfiguration oldDTOConfiguration, final DTOConfiguration newDTOConfiguration) {
        // Every lookup below starts from this one node, so settingsField must already contain a
        // "config" object whose keys match the strings used here exactly. The node is held as the
        // wider ObjectField type but read through asStrictObject. getField is called afresh for
        // each access rather than cached, so each leaf key is resolved twice: once for setValue
        // and once for setDefined.
        ObjectField config = settingsField.getField("config").asStrictObject();

        // config2 is the second snapshot's root. Every top-level has-method below is asked of it,
        // and its nested getters supply the DTOs whose has-methods set the flags one level down.
        final DTOConfiguration.Config config2 = newDTOConfiguration.getConfig();

        // oldConfig is the first snapshot's root. Only its getters and is-methods are read for
        // values; its has-methods are never called in this method.
        final DTOConfiguration.Config oldConfig = oldDTOConfiguration.getConfig();

        // Opens the first nested section. Every section below uses the same three steps: fetch the
        // settings node by key, fetch the matching DTO from both snapshots, then set the node's
        // flag from the second snapshot's parent before copying leaves.
        StrictObjectField scheduleSend = config.getField("schedule").asStrictObject();

        final DTOConfiguration.Config.ScheduleSendConfig oldScheduleSend = oldConfig.getSchedule();

        final DTOConfiguration.Config.ScheduleSendConfig scheduleSend1 = config2.getSchedule();

        // The node's flag comes from config2.hasSchedule(), while each leaf below takes its flag
        // from scheduleSend1. This method sets each flag on its own and never derives a child's
        // flag from its parent's. So if the second snapshot has a schedule section containing only
        // delay, the node and delay are marked defined and the other two leaves are not.
        scheduleSend.setDefined(config2.hasSchedule());

        // Worked trace: if the first snapshot's schedule_send is true and the second snapshot has
        // no schedule_send, this line stores true and the next line marks the field undefined. The
        // value is still kept in the field even though the flag says undefined.
        scheduleSend.getField("schedule_send").asBoolean().setValue(oldScheduleSend.isScheduleSend());
        scheduleSend.getField("schedule_send").setDefined(scheduleSend1.hasScheduleSend());
        // default_tab is a string leaf, so it goes through asString. Whatever the first snapshot's
        // getter returns is stored unchanged, with no trimming or check.
        scheduleSend.getField("default_tab").asString().setValue(oldScheduleSend.getDefaultTab());
        scheduleSend.getField("default_tab").setDefined(scheduleSend1.hasDefaultTab());
        // schedule's delay is read through asInt. The bundle_update sections further down read a
        // field also named "delay" through asLong, so the accessor follows each section's own
        // getter and is not shared by key name.
        scheduleSend.getField("delay").asInt().setValue(oldScheduleSend.getDelay());
        scheduleSend.getField("delay").setDefined(scheduleSend1.hasDelay());

        // Every leaf in app_sync is an int, copied through asInt with the same value-then-flag
        // pair per key.
        StrictObjectField appSync = config.getField("app_sync").asStrictObject();

        final DTOConfiguration.Config.AppSyncConfig oldAppSync = oldConfig.getAppSync();

        final DTOConfiguration.Config.AppSyncConfig appSync1 = config2.getAppSync();

        // Marked defined only when the second snapshot has an app_sync section. The eleven leaves
        // below still receive the first snapshot's numbers either way.
        appSync.setDefined(config2.hasAppSync());

        // Each int is copied as is, with no range check. For example, if the first snapshot's
        // meta_thread_option is 2 and the second snapshot sets it, the field holds 2 and is
        // defined. If the second snapshot omits it, the field holds 2 and is undefined.
        appSync.getField("meta_thread_option").asInt().setValue(oldAppSync.getMetaThreadOption());
        appSync.getField("meta_thread_option").setDefined(appSync1.hasMetaThreadOption());
        appSync.getField("mail_check").asInt().setValue(oldAppSync.getMailCheck());
        appSync.getField("mail_check").setDefined(appSync1.hasMailCheck());
        appSync.getField("helpers").asInt().setValue(oldAppSync.getHelpers());
        appSync.getField("helpers").setDefined(appSync1.hasHelpers());
        appSync.getField("security").asInt().setValue(oldAppSync.getSecurity());
        appSync.getField("security").setDefined(appSync1.hasSecurity());
        appSync.getField("bound_accs_list").asInt().setValue(oldAppSync.getBoundAccsList());
        appSync.getField("bound_accs_list").setDefined(appSync1.hasBoundAccsList());
        appSync.getField("filters").asInt().setValue(oldAppSync.getFilters());
        appSync.getField("filters").setDefined(appSync1.hasFilters());
        appSync.getField("aliases").asInt().setValue(oldAppSync.getAliases());
        appSync.getField("aliases").setDefined(appSync1.hasAliases());
        appSync.getField("collectors").asInt().setValue(oldAppSync.getCollectors());
        appSync.getField("collectors").setDefined(appSync1.hasCollectors());
        appSync.getField("unpaid_bills_counter").asInt().setValue(oldAppSync.getUnpaidBillsCounter());
        appSync.getField("unpaid_bills_counter").setDefined(appSync1.hasUnpaidBillsCounter());
        appSync.getField("xmail_migration").asInt().setValue(oldAppSync.getXmailMigration());
        appSync.getField("xmail_migration").setDefined(appSync1.hasXmailMigration());
        // reminder_push_interval is the last app_sync leaf. Because each key is looked up by name,
        // the order of these pairs has no effect on the result; only the pairing of a key's value
        // line with its own flag line matters.
        appSync.getField("reminder_push_interval").asInt().setValue(oldAppSync.getReminderPushInterval());
        appSync.getField("reminder_push_interval").setDefined(appSync1.hasReminderPushInterval());

        // A top-level leaf sits directly under config, so its flag comes straight from config2
        // with no intermediate DTO.
        config.getField("fix_endless_adapter").asBoolean().setValue(oldConfig.isFixEndlessAdapter());
        config.getField("fix_endless_adapter").setDefined(config2.hasFixEndlessAdapter());

        // shrink_config mixes two boolean leaves with seven int leaves; the accessor for each
        // follows its getter's type.
        StrictObjectField shrinkConfig = config.getField("shrink_config").asStrictObject();

        final DTOConfiguration.Config.ShrinkConfig oldShrinkConfig = oldConfig.getShrinkConfig();

        final DTOConfiguration.Config.ShrinkConfig shrinkConfig1 = config2.getShrinkConfig();

        // Set before the leaves, but the order does not matter. None of the leaf lines below reads
        // this node's flag, unlike the versions loops, which do.
        shrinkConfig.setDefined(config2.hasShrinkConfig());

        // In every pair the value is written first and the flag second, so within this method the
        // second snapshot's has-method is the last thing written to each leaf's defined state.
        shrinkConfig.getField("enabled").asBoolean().setValue(oldShrinkConfig.isEnabled());
        shrinkConfig.getField("enabled").setDefined(shrinkConfig1.hasEnabled());
        shrinkConfig.getField("db_insert_or_ignore_enabled").asBoolean().setValue(oldShrinkConfig.isDbInsertOrIgnoreEnabled());
        shrinkConfig.getField("db_insert_or_ignore_enabled").setDefined(shrinkConfig1.hasDbInsertOrIgnoreEnabled());
        shrinkConfig.getField("max_missed_starts").asInt().setValue(oldShrinkConfig.getMaxMissedStarts());
        shrinkConfig.getField("max_missed_starts").setDefined(shrinkConfig1.hasMaxMissedStarts());
        shrinkConfig.getField("time_period").asInt().setValue(oldShrinkConfig.getTimePeriod());
        shrinkConfig.getField("time_period").setDefined(shrinkConfig1.hasTimePeriod());
        shrinkConfig.getField("time_flex").asInt().setValue(oldShrinkConfig.getTimeFlex());
        shrinkConfig.getField("time_flex").setDefined(shrinkConfig1.hasTimeFlex());
        // start_hour and end_hour are copied independently. Nothing here checks how the two
        // relate, so a pair such as 22 and 6 is stored exactly as given.
        shrinkConfig.getField("start_hour").asInt().setValue(oldShrinkConfig.getStartHour());
        shrinkConfig.getField("start_hour").setDefined(shrinkConfig1.hasStartHour());
        shrinkConfig.getField("end_hour").asInt().setValue(oldShrinkConfig.getEndHour());
        shrinkConfig.getField("end_hour").setDefined(shrinkConfig1.hasEndHour());
        // The limit is copied as the int the getter returns; no unit conversion happens here
        // despite the unit in the key.
        shrinkConfig.getField("shrink_attachments_limit_size_mb").asInt().setValue(oldShrinkConfig.getShrinkAttachmentsLimitSizeMb());
        shrinkConfig.getField("shrink_attachments_limit_size_mb").setDefined(shrinkConfig1.hasShrinkAttachmentsLimitSizeMb());
        shrinkConfig.getField("shrink_soft_mode_period_in_days").asInt().setValue(oldShrinkConfig.getShrinkSoftModePeriodInDays());
        shrinkConfig.getField("shrink_soft_mode_period_in_days").setDefined(shrinkConfig1.hasShrinkSoftModePeriodInDays());


        // A run of top-level leaves follows, each flagged straight from config2. Booleans go
        // through asBoolean and the few text values through asString.
        config.getField("uri_decode_in_attachments_enabled").asBoolean().setValue(oldConfig.isUriDecodeInAttachmentsEnabled());
        config.getField("uri_decode_in_attachments_enabled").setDefined(config2.hasUriDecodeInAttachmentsEnabled());
        config.getField("real_select_all_enabled").asBoolean().setValue(oldConfig.isRealSelectAllEnabled());
        config.getField("real_select_all_enabled").setDefined(config2.hasRealSelectAllEnabled());
        config.getField("real_select_all_enabled_in_trash").asBoolean().setValue(oldConfig.isRealSelectAllEnabledInTrash());
        config.getField("real_select_all_enabled_in_trash").setDefined(config2.hasRealSelectAllEnabledInTrash());
        // Stored as plain text through asString; nothing here parses or compares it as a version.
        config.getField("min_supported_sbrowser_version").asString().setValue(oldConfig.getMinSupportedSbrowserVersion());
        config.getField("min_supported_sbrowser_version").setDefined(config2.hasMinSupportedSbrowserVersion());
        config.getField("unified_attach_download_enabled").asBoolean().setValue(oldConfig.isUnifiedAttachDownloadEnabled());
        config.getField("unified_attach_download_enabled").setDefined(config2.hasUnifiedAttachDownloadEnabled());
        config.getField("personal_data_processing_denial_visible").asBoolean().setValue(oldConfig.isPersonalDataProcessingDenialVisible());
        config.getField("personal_data_processing_denial_visible").setDefined(config2.hasPersonalDataProcessingDenialVisible());
        config.getField("cloud_upload_enabled").asBoolean().setValue(oldConfig.isCloudUploadEnabled());
        config.getField("cloud_upload_enabled").setDefined(config2.hasCloudUploadEnabled());
        // String leaves such as this one and contacts_orm take whatever text the first snapshot
        // holds, and their flags depend only on the second snapshot's has-method.
        config.getField("dkim_warning").asString().setValue(oldConfig.getDkimWarning());
        config.getField("dkim_warning").setDefined(config2.hasDkimWarning());
        config.getField("contacts_orm").asString().setValue(oldConfig.getContactsOrm());
        config.getField("contacts_orm").setDefined(config2.hasContactsOrm());
        config.getField("default_dkim_more_url").asString().setValue(oldConfig.getDefaultDkimMoreUrl());
        config.getField("default_dkim_more_url").setDefined(config2.hasDefaultDkimMoreUrl());
        config.getField("smart_reply_enabled").asBoolean().setValue(oldConfig.isSmartReplyEnabled());
        config.getField("smart_reply_enabled").setDefined(config2.hasSmartReplyEnabled());

        // fastReHply is the settings node, oldReply is the first snapshot's DTO and reply is the
        // second's; the leaves below pair them in that order.
        StrictObjectField fastReHply = config.getField("fast_reply").asStrictObject();
        final DTOConfiguration.Config.FastReply oldReply = oldConfig.getFastReply();
        final DTOConfiguration.Config.FastReply reply = config2.getFastReply();

        // Flag taken from config2.hasFastReply(), so the node can be undefined while individual
        // leaves under it are marked defined from reply.
        fastReHply.setDefined(config2.hasFastReply());

        fastReHply.getField("enabled_in_mail").asBoolean().setValue(oldReply.isEnabledInMail());
        fastReHply.getField("enabled_in_mail").setDefined(reply.hasEnabledInMail());
        fastReHply.getField("enabled_in_thread").asBoolean().setValue(oldReply.isEnabledInThread());
        fastReHply.getField("enabled_in_thread").setDefined(reply.hasEnabledInThread());
        // bubble_action is the one string leaf in this block; the rest are booleans plus the int
        // max_edit_lines.
        fastReHply.getField("bubble_action").asString().setValue(oldReply.getBubbleAction());
        fastReHply.getField("bubble_action").setDefined(reply.hasBubbleAction());
        fastReHply.getField("clean_btn_enabled").asBoolean().setValue(oldReply.isCleanBtnEnabled());
        fastReHply.getField("clean_btn_enabled").setDefined(reply.hasCleanBtnEnabled());
        fastReHply.getField("max_edit_lines").asInt().setValue(oldReply.getMaxEditLines());
        fastReHply.getField("max_edit_lines").setDefined(reply.hasMaxEditLines());

        // Back at the top level. These six leaves mix booleans with two ints, and the ints are
        // copied with no bounds applied.
        config.getField("backend_quote_enabled").asBoolean().setValue(oldConfig.isBackendQuoteEnabled());
        config.getField("backend_quote_enabled").setDefined(config2.hasBackendQuoteEnabled());
        config.getField("server_quotation_trashold").asInt().setValue(oldConfig.getServerQuotationTrashold());
        config.getField("server_quotation_trashold").setDefined(config2.hasServerQuotationTrashold());
        config.getField("drawer_scroll_angle").asInt().setValue(oldConfig.getDrawerScrollAngle());
        config.getField("drawer_scroll_angle").setDefined(config2.hasDrawerScrollAngle());
        config.getField("firebase_performance_enabled").asBoolean().setValue(oldConfig.isFirebasePerformanceEnabled());
        config.getField("firebase_performance_enabled").setDefined(config2.hasFirebasePerformanceEnabled());
        config.getField("auth_type_preference_enabled").asBoolean().setValue(oldConfig.isAuthTypePreferenceEnabled());
        config.getField("auth_type_preference_enabled").setDefined(config2.hasAuthTypePreferenceEnabled());
        config.getField("sanitize_cookie_redirect_enabled").asBoolean().setValue(oldConfig.isSanitizeCookieRedirectEnabled());
        config.getField("sanitize_cookie_redirect_enabled").setDefined(config2.hasSanitizeCookieRedirectEnabled());

        // address_book is the first section nested three levels deep: address_book, then
        // local_contacts_birthdays, then open_congratulation_screen. At each level the node's flag
        // comes from the second snapshot's DTO one level up.
        StrictObjectField addressBook = config.getField("address_book").asStrictObject();

        final DTOConfiguration.Config.AddressBook oldAddressBook = oldConfig.getAddressBook();

        final DTOConfiguration.Config.AddressBook addressBook1 = config2.getAddressBook();

        addressBook.setDefined(config2.hasAddressBook());

        // This node is fetched from addressBook, the settings node just above, not from config, so
        // the key path is config.address_book.local_contacts_birthdays.
        StrictObjectField localContactsBirthdays = addressBook.getField("local_contacts_birthdays").asStrictObject();

        final DTOConfiguration.Config.AddressBook.LocalContactsBirthdays oldLocalContactsBirthdays = oldAddressBook.getLocalContactsBirthdays();

        final DTOConfiguration.Config.AddressBook.LocalContactsBirthdays localContactsBirthdays1 = addressBook1.getLocalContactsBirthdays();

        // The flag is read from addressBook1, the second snapshot's address book, which means
        // addressBook1 itself must be non-null even when the section is absent; the same holds for
        // every nested DTO dereferenced here.
        localContactsBirthdays.setDefined(addressBook1.hasLocalContactsBirthdays());
        localContactsBirthdays.getField("enabled").asBoolean().setValue(oldLocalContactsBirthdays.isEnabled());
        localContactsBirthdays.getField("enabled").setDefined(localContactsBirthdays1.hasEnabled());

        StrictObjectField openCongratulationScreen = localContactsBirthdays.getField("open_congratulation_screen").asStrictObject();

        // The numeric suffixes are reversed compared with most sections: openCongratulationScreen1
        // is the first snapshot's DTO, supplying the value, and openCongratulationScreen2 is the
        // second's, supplying the flag.
        final DTOConfiguration.Config.AddressBook.LocalContactsBirthdays.AddressbookOpenCongratulationScreen openCongratulationScreen1 = oldLocalContactsBirthdays.getOpenCongratulationScreen();

        final DTOConfiguration.Config.AddressBook.LocalContactsBirthdays.AddressbookOpenCongratulationScreen openCongratulationScreen2 = localContactsBirthdays1.getOpenCongratulationScreen();

        // Third-level node. Whether it is defined depends only on localContactsBirthdays1, not on
        // whether address_book or local_contacts_birthdays were defined.
        openCongratulationScreen.setDefined(localContactsBirthdays1.hasOpenCongratulationScreen());

        openCongratulationScreen.getField("enabled").asBoolean().setValue(openCongratulationScreen1.isEnabled());
        openCongratulationScreen.getField("enabled").setDefined(openCongratulationScreen2.hasEnabled());

        // Two top-level string leaves placed between the address book and calendar sections.
        config.getField("clnd_web").asString().setValue(oldConfig.getClndWeb());
        config.getField("clnd_web").setDefined(config2.hasClndWeb());
        config.getField("notes_web").asString().setValue(oldConfig.getNotesWeb());
        config.getField("notes_web").setDefined(config2.hasNotesWeb());

        // calendar_todo is mostly booleans and URL strings, plus one long timeout. oldCalendarTodo
        // gives values and calendarTodo1 gives flags.
        StrictObjectField calendarTodo = config.getField("calendar_todo").asStrictObject();

        final DTOConfiguration.Config.CalendarTodo oldCalendarTodo = oldConfig.getCalendarTodo();

        final DTOConfiguration.Config.CalendarTodo calendarTodo1 = config2.getCalendarTodo();

        calendarTodo.setDefined(config2.hasCalendarTodo());
        calendarTodo.getField("calendar_enabled").asBoolean().setValue(oldCalendarTodo.isCalendarEnabled());
        calendarTodo.getField("calendar_enabled").setDefined(calendarTodo1.hasCalendarEnabled());
        // URLs are stored as plain strings through asString; this method does not parse or
        // validate them.
        calendarTodo.getField("portal_calendar_url").asString().setValue(oldCalendarTodo.getPortalCalendarUrl());
        calendarTodo.getField("portal_calendar_url").setDefined(calendarTodo1.hasPortalCalendarUrl());
        calendarTodo.getField("calendar_new_event_url").asString().setValue(oldCalendarTodo.getCalendarNewEventUrl());
        calendarTodo.getField("calendar_new_event_url").setDefined(calendarTodo1.hasCalendarNewEventUrl());
        calendarTodo.getField("tasks_enabled").asBoolean().setValue(oldCalendarTodo.isTasksEnabled());
        calendarTodo.getField("tasks_enabled").setDefined(calendarTodo1.hasTasksEnabled());
        calendarTodo.getField("portal_tasks_url").asString().setValue(oldCalendarTodo.getPortalTasksUrl());
        calendarTodo.getField("portal_tasks_url").setDefined(calendarTodo1.hasPortalTasksUrl());
        Field calendarOfflineMode = calendarTodo.getField("calendar_offline_mode").asStrictObject();
        oldCalendarTodo.getCalendarOfflineMode();
        calendarTodo1.getCalendarOfflineMode();
        calendarOfflineMode.setDefined(calendarTodo1.hasCalendarOfflineMode());
        // The deeplink and event-creation switches are four independent booleans, each with its
        // own flag from calendarTodo1.
        calendarTodo.getField("open_message_deeplink_enabled").asBoolean().setValue(oldCalendarTodo.isOpenMessageDeeplinkEnabled());
        calendarTodo.getField("open_message_deeplink_enabled").setDefined(calendarTodo1.hasOpenMessageDeeplinkEnabled());
        calendarTodo.getField("open_attach_deeplink_enabled").asBoolean().setValue(oldCalendarTodo.isOpenAttachDeeplinkEnabled());
        calendarTodo.getField("open_attach_deeplink_enabled").setDefined(calendarTodo1.hasOpenAttachDeeplinkEnabled());
        calendarTodo.getField("create_event_from_message_enabled").asBoolean().setValue(oldCalendarTodo.isCreateEventFromMessageEnabled());
        calendarTodo.getField("create_event_from_message_enabled").setDefined(calendarTodo1.hasCreateEventFromMessageEnabled());
        calendarTodo.getField("create_event_from_third_party_apps_enabled").asBoolean().setValue(oldCalendarTodo.isCreateEventFromThirdPartyAppsEnabled());
        calendarTodo.getField("create_event_from_third_party_apps_enabled").setDefined(calendarTodo1.hasCreateEventFromThirdPartyAppsEnabled());
        calendarTodo.getField("graph_ql_api_url").asString().setValue(oldCalendarTodo.getGraphQlApiUrl());
        calendarTodo.getField("graph_ql_api_url").setDefined(calendarTodo1.hasGraphQlApiUrl());
        // graph_ql_timeout_in_millis is one of the leaves read through asLong, unlike the
        // int-typed timeouts such as timeout_seconds in the widget sections.
        calendarTodo.getField("graph_ql_timeout_in_millis").asLong().setValue(oldCalendarTodo.getGraphQlTimeoutInMillis());
        calendarTodo.getField("graph_ql_timeout_in_millis").setDefined(calendarTodo1.hasGraphQlTimeoutInMillis());
        calendarTodo.getField("auth_type").asString().setValue(oldCalendarTodo.getAuthType());
        calendarTodo.getField("auth_type").setDefined(calendarTodo1.hasAuthType());
        calendarTodo.getField("calendar_for_specific_day_url").asString().setValue(oldCalendarTodo.getCalendarForSpecificDayUrl());
        calendarTodo.getField("calendar_for_specific_day_url").setDefined(calendarTodo1.hasCalendarForSpecificDayUrl());
        calendarTodo.getField("calendar_invitations_url").asString().setValue(oldCalendarTodo.getCalendarInvitationsUrl());
        calendarTodo.getField("calendar_invitations_url").setDefined(calendarTodo1.hasCalendarInvitationsUrl());

        // calendar is the widest section. It holds leaves and nested objects: short_create_event,
        // prefetch_network_content, bottom_bar, bundle_update, full_screen_web_view_config,
        // restore_url and unread_indicator. Each is handled with the same three-step pattern.
        StrictObjectField calendar = config.getField("calendar").asStrictObject();

        final DTOConfiguration.Config.Calendar oldCalendar = oldConfig.getCalendar();

        final DTOConfiguration.Config.Calendar calendar1 = config2.getCalendar();

        calendar.setDefined(config2.hasCalendar());

        // short_create_event sits under the calendar node, so its flag comes from calendar1 and
        // its two leaves from shortCreateEvent1.
        StrictObjectField shortCreateEvent = calendar.getField("short_create_event").asStrictObject();

        final DTOConfiguration.Config.Calendar.ShortCreateEvent oldShortCreateEvent = oldCalendar.getShortCreateEvent();

        final DTOConfiguration.Config.Calendar.ShortCreateEvent shortCreateEvent1 = calendar1.getShortCreateEvent();

        shortCreateEvent.setDefined(calendar1.hasShortCreateEvent());
        shortCreateEvent.getField("enabled").asBoolean().setValue(oldShortCreateEvent.isEnabled());
        shortCreateEvent.getField("enabled").setDefined(shortCreateEvent1.hasEnabled());
        // Copied as the int the getter returns; no rounding or minimum is applied here.
        shortCreateEvent.getField("event_duration_in_minutes").asInt().setValue(oldShortCreateEvent.getEventDurationInMinutes());
        shortCreateEvent.getField("event_duration_in_minutes").setDefined(shortCreateEvent1.hasEventDurationInMinutes());

        StrictObjectField prefetchNetworkContent = calendar.getField("prefetch_network_content").asStrictObject();

        final DTOConfiguration.Config.Calendar.PrefetchNetworkContent oldPrefetchNetworkContent = oldCalendar.getPrefetchNetworkContent();

        final DTOConfiguration.Config.Calendar.PrefetchNetworkContent prefetchNetworkContent1 = calendar1.getPrefetchNetworkContent();

        // Two leaves, enabled and timeout_hours. Both values come from oldPrefetchNetworkContent
        // and both flags from prefetchNetworkContent1.
        prefetchNetworkContent.setDefined(calendar1.hasPrefetchNetworkContent());
        prefetchNetworkContent.getField("enabled").asBoolean().setValue(oldPrefetchNetworkContent.isEnabled());
        prefetchNetworkContent.getField("enabled").setDefined(prefetchNetworkContent1.hasEnabled());
        prefetchNetworkContent.getField("timeout_hours").asInt().setValue(oldPrefetchNetworkContent.getTimeoutHours());
        prefetchNetworkContent.getField("timeout_hours").setDefined(prefetchNetworkContent1.hasTimeoutHours());
        // A calendar-level string leaf written between nested objects. Because keys are looked up
        // by name, this placement does not affect the nested sections.
        calendar.getField("min_chrome_console_log_level").asString().setValue(oldCalendar.getMinChromeConsoleLogLevel());
        calendar.getField("min_chrome_console_log_level").setDefined(calendar1.hasMinChromeConsoleLogLevel());
        calendar.getField("snackbar_event_created_enabled").asBoolean().setValue(oldCalendar.isSnackbarEventCreatedEnabled());
        calendar.getField("snackbar_event_created_enabled").setDefined(calendar1.hasSnackbarEventCreatedEnabled());

        // bottom_bar nests two levels further down: center_item, then action. The DTO chain is
        // walked alongside the settings chain in the same way.
        StrictObjectField bottomBar = calendar.getField("bottom_bar").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig oldCalendarBottomBarConfig = oldCalendar.getBottomBar();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig calendarBottomBarConfig = calendar1.getBottomBar();

        bottomBar.setDefined(calendar1.hasBottomBar());

        StrictObjectField centerItem = bottomBar.getField("center_item").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig.CalendarCenterButton oldCalendarCenterButton = oldCalendarBottomBarConfig.getCenterItem();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig.CalendarCenterButton calendarCenterButton = calendarBottomBarConfig.getCenterItem();

        // center_item's flag comes from calendarBottomBarConfig, the second snapshot's bottom bar.
        centerItem.setDefined(calendarBottomBarConfig.hasCenterItem());

        // The action DTOs are fetched before the action settings node. Swapping these steps would
        // change nothing, since neither reads the other.
        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig.CalendarCenterButton.CalendarAction oldCalendarAction = oldCalendarCenterButton.getAction();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig.CalendarCenterButton.CalendarAction calendarAction = calendarCenterButton.getAction();

        StrictObjectField action = centerItem.getField("action").asStrictObject();

        // The action node's flag is asked of calendarCenterButton (second snapshot), and its one
        // leaf "type" takes its value from oldCalendarAction.
        action.setDefined(calendarCenterButton.hasAction());

        action.getField("type").asString().setValue(oldCalendarAction.getType());
        action.getField("type").setDefined(calendarAction.hasType());

        // In this block the names swap roles. oldBundleUpdate is the settings node;
        // calendarBundleUpdate is the first snapshot's DTO and supplies values; bundleUpdate is
        // the second snapshot's DTO and supplies flags.
        StrictObjectField oldBundleUpdate = calendar.getField("bundle_update").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate calendarBundleUpdate = oldCalendar.getBundleUpdate();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate bundleUpdate = calendar1.getBundleUpdate();

        oldBundleUpdate.setDefined(calendar1.hasBundleUpdate());
        oldBundleUpdate.getField("enabled").asBoolean().setValue(calendarBundleUpdate.isEnabled());
        oldBundleUpdate.getField("enabled").setDefined(bundleUpdate.hasEnabled());

        oldBundleUpdate.getField("auto").asBoolean().setValue(calendarBundleUpdate.isAuto());
        oldBundleUpdate.getField("auto").setDefined(bundleUpdate.hasAuto());
        // This bundle delay goes through asLong. The same delay/asLong pairing appears in the
        // notes and wallet bundle sections.
        oldBundleUpdate.getField("delay").asLong().setValue(calendarBundleUpdate.getDelay());
        oldBundleUpdate.getField("delay").setDefined(bundleUpdate.hasDelay());
        // host_url and manifest_name are stored as plain strings. Nothing here joins them into a
        // single address.
        oldBundleUpdate.getField("host_url").asString().setValue(calendarBundleUpdate.getHostUrl());
        oldBundleUpdate.getField("host_url").setDefined(bundleUpdate.hasHostUrl());
        oldBundleUpdate.getField("manifest_name").asString().setValue(calendarBundleUpdate.getManifestName());
        oldBundleUpdate.getField("manifest_name").setDefined(bundleUpdate.hasManifestName());

        // "versions" is a free object: its keys are not fixed ahead of time, so entries are
        // created below with addField instead of being fetched by a known key.
        FreeObjectField oldVersions = oldBundleUpdate.getField("versions").asFreeObject();
        // This must run before the loop, because each entry's flag is read back from
        // oldVersions.isDefined(). If the order were swapped, the entries would copy whatever flag
        // the node had before this line.
        oldVersions.setDefined(bundleUpdate.hasVersions());

        // each version entry is defined together with the versions object
        for (Map.Entry<String, String> versionsEntry : calendarBundleUpdate.getVersions().entrySet()) {
            // addField creates the child under the entry's key and sets its value, then the next
            // line fetches that same child by key to set its flag.
            oldVersions.addField(versionsEntry.getKey()).asString().setValue(versionsEntry.getValue());
            oldVersions.getField(versionsEntry.getKey()).setDefined(oldVersions.isDefined());
        }

        // The test-bundle DTOs come from the bundle update DTOs, not from the calendar, so the
        // settings path is calendar.bundle_update.install_test_bundle_by_deeplink.
        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate.CalendarInstallTestBundleByDeeplink oldCalendarInstallTestBundleByDeeplink = calendarBundleUpdate.getInstallTestBundleByDeeplink();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate.CalendarInstallTestBundleByDeeplink calendarInstallTestBundleByDeeplink = bundleUpdate.getInstallTestBundleByDeeplink();

        StrictObjectField oldInstallTestBundleByDeeplink = oldBundleUpdate.getField("install_test_bundle_by_deeplink").asStrictObject();

        // The flag depends on bundleUpdate from the second snapshot. The two boolean leaves then
        // take values from the first snapshot and flags from calendarInstallTestBundleByDeeplink.
        oldInstallTestBundleByDeeplink.setDefined(bundleUpdate.hasInstallTestBundleByDeeplink());
        oldInstallTestBundleByDeeplink.getField("enabled").asBoolean().setValue(oldCalendarInstallTestBundleByDeeplink.isEnabled());
        oldInstallTestBundleByDeeplink.getField("enabled").setDefined(calendarInstallTestBundleByDeeplink.hasEnabled());
        oldInstallTestBundleByDeeplink.getField("auto_restart").asBoolean().setValue(oldCalendarInstallTestBundleByDeeplink.isAutoRestart());
        oldInstallTestBundleByDeeplink.getField("auto_restart").setDefined(calendarInstallTestBundleByDeeplink.hasAutoRestart());

        // snackbar_config is the bundle's third child. calendarUpdateBundleSnackbarConfig supplies
        // values and updateBundleSnackbarConfig supplies flags.
        StrictObjectField oldSnackbarConfig = oldBundleUpdate.getField("snackbar_config").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate.CalendarUpdateBundleSnackbarConfig calendarUpdateBundleSnackbarConfig = calendarBundleUpdate.getSnackbarConfig();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate.CalendarUpdateBundleSnackbarConfig updateBundleSnackbarConfig = bundleUpdate.getSnackbarConfig();

        oldSnackbarConfig.setDefined(bundleUpdate.hasSnackbarConfig());
        oldSnackbarConfig.getField("enabled").asBoolean().setValue(calendarUpdateBundleSnackbarConfig.isEnabled());
        oldSnackbarConfig.getField("enabled").setDefined(updateBundleSnackbarConfig.hasEnabled());
        oldSnackbarConfig.getField("show_close_button").asBoolean().setValue(calendarUpdateBundleSnackbarConfig.isShowCloseButton());
        oldSnackbarConfig.getField("show_close_button").setDefined(updateBundleSnackbarConfig.hasShowCloseButton());
        // show_duration and show_count are ints while show_interval_in_minutes just below is a
        // long. Each accessor follows its getter, so a type change in the DTO needs the matching
        // accessor here.
        oldSnackbarConfig.getField("show_duration").asInt().setValue(calendarUpdateBundleSnackbarConfig.getShowDuration());
        oldSnackbarConfig.getField("show_duration").setDefined(updateBundleSnackbarConfig.hasShowDuration());
        oldSnackbarConfig.getField("show_count").asInt().setValue(calendarUpdateBundleSnackbarConfig.getShowCount());
        oldSnackbarConfig.getField("show_count").setDefined(updateBundleSnackbarConfig.hasShowCount());
        oldSnackbarConfig.getField("show_interval_in_minutes").asLong().setValue(calendarUpdateBundleSnackbarConfig.getShowIntervalInMinutes());
        oldSnackbarConfig.getField("show_interval_in_minutes").setDefined(updateBundleSnackbarConfig.hasShowIntervalInMinutes());

        // Back on the calendar node itself after the bundle_update subtree; the flag comes from
        // calendar1.
        calendar.getField("old_url_handler_enabled").asBoolean().setValue(oldCalendar.isOldUrlHandlerEnabled());
        calendar.getField("old_url_handler_enabled").setDefined(calendar1.hasOldUrlHandlerEnabled());

        StrictObjectField fullScreenWebViewConfig = calendar.getField("full_screen_web_view_config").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarFullScreenWebViewConfig oldCalendarFullScreenWebViewConfig = oldCalendar.getFullScreenWebViewConfig();

        final DTOConfiguration.Config.Calendar.CalendarFullScreenWebViewConfig calendarFullScreenWebViewConfig = calendar1.getFullScreenWebViewConfig();

        // Two boolean leaves. Values come from oldCalendarFullScreenWebViewConfig and flags from
        // calendarFullScreenWebViewConfig.
        fullScreenWebViewConfig.setDefined(calendar1.hasFullScreenWebViewConfig());
        fullScreenWebViewConfig.getField("transparent_background_enabled").asBoolean().setValue(oldCalendarFullScreenWebViewConfig.isTransparentBackgroundEnabled());
        fullScreenWebViewConfig.getField("transparent_background_enabled").setDefined(calendarFullScreenWebViewConfig.hasTransparentBackgroundEnabled());
        fullScreenWebViewConfig.getField("storage_enabled").asBoolean().setValue(oldCalendarFullScreenWebViewConfig.isStorageEnabled());
        fullScreenWebViewConfig.getField("storage_enabled").setDefined(calendarFullScreenWebViewConfig.hasStorageEnabled());
        // A calendar-level string leaf. The same key also appears under notes further down, where
        // it is filled independently from the notes DTOs.
        calendar.getField("universal_link_routing_config").asString().setValue(oldCalendar.getUniversalLinkRoutingConfig());
        calendar.getField("universal_link_routing_config").setDefined(calendar1.hasUniversalLinkRoutingConfig());

        StrictObjectField restoreUrl = calendar.getField("restore_url").asStrictObject();
        final DTOConfiguration.Config.Calendar.CalendarRestoreUrl oldCalendarRestoreUrl = oldCalendar.getRestoreUrl();
        final DTOConfiguration.Config.Calendar.CalendarRestoreUrl calendarRestoreUrl2 = calendar1.getRestoreUrl();

        // restore_url holds two booleans, one for fullscreen and one for the app. The notes and
        // wallet sections repeat the same pair of keys under their own nodes.
        restoreUrl.setDefined(calendar1.hasRestoreUrl());
        restoreUrl.getField("enabled_for_fullscreen").asBoolean().setValue(oldCalendarRestoreUrl.isEnabledForFullscreen());
        restoreUrl.getField("enabled_for_fullscreen").setDefined(calendarRestoreUrl2.hasEnabledForFullscreen());
        restoreUrl.getField("enabled_for_app").asBoolean().setValue(oldCalendarRestoreUrl.isEnabledForApp());
        restoreUrl.getField("enabled_for_app").setDefined(calendarRestoreUrl2.hasEnabledForApp());

        StrictObjectField unreadIndicator = calendar.getField("unread_indicator").asStrictObject();

        final DTOConfiguration.Config.Calendar.UnreadIndicator oldUnreadIndicator = oldCalendar.getUnreadIndicator();

        final DTOConfiguration.Config.Calendar.UnreadIndicator unreadIndicator1 = calendar1.getUnreadIndicator();

        unreadIndicator.setDefined(calendar1.hasUnreadIndicator());
        unreadIndicator.getField("enabled").asBoolean().setValue(oldUnreadIndicator.isEnabled());
        unreadIndicator.getField("enabled").setDefined(unreadIndicator1.hasEnabled());
        // days_count_to_monitor is copied as an int. A zero or negative value would be stored as
        // it is.
        unreadIndicator.getField("days_count_to_monitor").asInt().setValue(oldUnreadIndicator.getDaysCountToMonitor());
        unreadIndicator.getField("days_count_to_monitor").setDefined(unreadIndicator1.hasDaysCountToMonitor());

        // Last calendar-level leaf; after it the walk returns to the top-level config node.
        calendar.getField("network_checking_enabled").asBoolean().setValue(oldCalendar.isNetworkCheckingEnabled());
        calendar.getField("network_checking_enabled").setDefined(calendar1.hasNetworkCheckingEnabled());

        // The first snapshot's DTO is in a variable named old; platesConfig is the second
        // snapshot's and supplies the node flag and, one level down, its children's flags.
        StrictObjectField calendarPlatesConfig = config.getField("calendar_plates_config").asStrictObject();

        final DTOConfiguration.Config.CalendarPlatesConfig old = oldConfig.getCalendarPlatesConfig();

        final DTOConfiguration.Config.CalendarPlatesConfig platesConfig = config2.getCalendarPlatesConfig();

        calendarPlatesConfig.setDefined(config2.hasCalendarPlatesConfig());

        StrictObjectField icsInMailView = calendarPlatesConfig.getField("ics_in_mail_view").asStrictObject();

        DTOConfiguration.Config.CalendarPlatesConfig.IcsInMailView icsInMailView1 = old.getIcsInMailView();

        DTOConfiguration.Config.CalendarPlatesConfig.IcsInMailView view = platesConfig.getIcsInMailView();

        // ics_in_mail_view's flag comes from platesConfig. Its five boolean leaves take values
        // from icsInMailView1 (first snapshot) and flags from view (second).
        icsInMailView.setDefined(platesConfig.hasIcsInMailView());
        icsInMailView.getField("enabled").asBoolean().setValue(icsInMailView1.isEnabled());
        icsInMailView.getField("enabled").setDefined(view.hasEnabled());
        icsInMailView.getField("need_hide_ics_attach").asBoolean().setValue(icsInMailView1.isNeedHideIcsAttach());
        icsInMailView.getField("need_hide_ics_attach").setDefined(view.hasNeedHideIcsAttach());
        icsInMailView.getField("intersecting_events_enabled").asBoolean().setValue(icsInMailView1.isIntersectingEventsEnabled());
        icsInMailView.getField("intersecting_events_enabled").setDefined(view.hasIntersectingEventsEnabled());
        icsInMailView.getField("search_in_all_calendars_enabled").asBoolean().setValue(icsInMailView1.isSearchInAllCalendarsEnabled());
        icsInMailView.getField("search_in_all_calendars_enabled").setDefined(view.hasSearchInAllCalendarsEnabled());
        icsInMailView.getField("sync_enabled").asBoolean().setValue(icsInMailView1.isSyncEnabled());
        icsInMailView.getField("sync_enabled").setDefined(view.hasSyncEnabled());

        // The naming shifts again: mlInMailView1 is the settings node, mlInMailView2 the first
        // snapshot's DTO (values) and mlInMailView3 the second's (flags).
        StrictObjectField mlInMailView1 = calendarPlatesConfig.getField("ml_in_mail_view").asStrictObject();

        final DTOConfiguration.Config.CalendarPlatesConfig.MlInMailView mlInMailView2 = old.getMlInMailView();

        final DTOConfiguration.Config.CalendarPlatesConfig.MlInMailView mlInMailView3 = platesConfig.getMlInMailView();

        mlInMailView1.setDefined(platesConfig.hasMlInMailView());
        mlInMailView1.getField("enabled").asBoolean().setValue(mlInMailView2.isEnabled());
        mlInMailView1.getField("enabled").setDefined(mlInMailView3.hasEnabled());
        mlInMailView1.getField("search_in_all_calendars_enabled").asBoolean().setValue(mlInMailView2.isSearchInAllCalendarsEnabled());
        mlInMailView1.getField("search_in_all_calendars_enabled").setDefined(mlInMailView3.hasSearchInAllCalendarsEnabled());
        mlInMailView1.getField("open_note_template_enabled").asBoolean().setValue(mlInMailView2.isOpenNoteTemplateEnabled());
        mlInMailView1.getField("open_note_template_enabled").setDefined(mlInMailView3.hasOpenNoteTemplateEnabled());

        // oldCalendarWidgetConfig is the settings node here, calendarWidgetConfig is the first
        // snapshot's DTO and widgetConfig the second's. The widget config holds two parallel
        // subtrees, agenda and current_day, with matching leaf keys.
        StrictObjectField oldCalendarWidgetConfig = config.getField("calendar_widget_config").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig calendarWidgetConfig = oldConfig.getCalendarWidgetConfig();

        final DTOConfiguration.Config.CalendarWidgetConfig widgetConfig = config2.getCalendarWidgetConfig();

        oldCalendarWidgetConfig.setDefined(config2.hasCalendarWidgetConfig());

        // oldAgenda is the settings node. agenda (first snapshot) supplies values and agenda2
        // (second) supplies flags.
        StrictObjectField oldAgenda = oldCalendarWidgetConfig.getField("agenda").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda agenda = calendarWidgetConfig.getAgenda();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda agenda2 = widgetConfig.getAgenda();

        oldAgenda.setDefined(widgetConfig.hasAgenda());
        oldAgenda.getField("enabled").asBoolean().setValue(agenda.isEnabled());
        oldAgenda.getField("enabled").setDefined(agenda2.hasEnabled());
        // days_count_to_search and days_count_to_show are copied independently. Nothing here
        // requires one to be at least the other, so values such as 3 and 7 are stored as given.
        oldAgenda.getField("days_count_to_search").asInt().setValue(agenda.getDaysCountToSearch());
        oldAgenda.getField("days_count_to_search").setDefined(agenda2.hasDaysCountToSearch());
        oldAgenda.getField("days_count_to_show").asInt().setValue(agenda.getDaysCountToShow());
        oldAgenda.getField("days_count_to_show").setDefined(agenda2.hasDaysCountToShow());
        oldAgenda.getField("events_count_to_show").asInt().setValue(agenda.getEventsCountToShow());
        oldAgenda.getField("events_count_to_show").setDefined(agenda2.hasEventsCountToShow());
        oldAgenda.getField("update_on_hide_app").asBoolean().setValue(agenda.isUpdateOnHideApp());
        oldAgenda.getField("update_on_hide_app").setDefined(agenda2.hasUpdateOnHideApp());
        oldAgenda.getField("retry_count").asInt().setValue(agenda.getRetryCount());
        oldAgenda.getField("retry_count").setDefined(agenda2.hasRetryCount());
        oldAgenda.getField("timeout_seconds").asInt().setValue(agenda.getTimeoutSeconds());
        oldAgenda.getField("timeout_seconds").setDefined(agenda2.hasTimeoutSeconds());

        // promo_config is nested under agenda, so its flag depends on agenda2.hasPromoConfig() and
        // not on anything at the widget level.
        StrictObjectField agendaPromo = oldAgenda.getField("promo_config").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.PromoConfig promoConfig = agenda.getPromoConfig();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.PromoConfig promoConfig2 = agenda2.getPromoConfig();

        agendaPromo.setDefined(agenda2.hasPromoConfig());
        agendaPromo.getField("enabled").asBoolean().setValue(promoConfig.isEnabled());
        agendaPromo.getField("enabled").setDefined(promoConfig2.hasEnabled());
        // type is copied as a raw int; this method attaches no meaning to particular numbers.
        agendaPromo.getField("type").asInt().setValue(promoConfig.getType());
        agendaPromo.getField("type").setDefined(promoConfig2.hasType());

        // Agenda's system_contacts_birthdays uses the same keys as current_day's later, but the
        // two are separate settings nodes filled from separate DTOs.
        StrictObjectField agendaContacts = oldAgenda.getField("system_contacts_birthdays").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.AgendaSystemContactsBirthdays agendaSystemContactsBirthdays = agenda.getSystemContactsBirthdays();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.AgendaSystemContactsBirthdays birthdays = agenda2.getSystemContactsBirthdays();

        agendaContacts.setDefined(agenda2.hasSystemContactsBirthdays());
        agendaContacts.getField("enabled").asBoolean().setValue(agendaSystemContactsBirthdays.isEnabled());
        agendaContacts.getField("enabled").setDefined(birthdays.hasEnabled());
        agendaContacts.getField("max_count").asInt().setValue(agendaSystemContactsBirthdays.getMaxCount());
        agendaContacts.getField("max_count").setDefined(birthdays.hasMaxCount());

        // A fourth level of nesting: config, calendar_widget_config, agenda,
        // system_contacts_birthdays, open_congratulation_screen. Its flag comes from birthdays,
        // the second snapshot's DTO one level up.
        StrictObjectField agendaOpenScreen = agendaContacts.getField("open_congratulation_screen").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.AgendaSystemContactsBirthdays.AgendaOpenCongratulationScreen agendaOpenCongratulationScreen = agendaSystemContactsBirthdays.getOpenCongratulationScreen();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.AgendaSystemContactsBirthdays.AgendaOpenCongratulationScreen openCongratulationScreen3 = birthdays.getOpenCongratulationScreen();

        agendaOpenScreen.setDefined(birthdays.hasOpenCongratulationScreen());
        agendaOpenScreen.getField("enabled").asBoolean().setValue(agendaOpenCongratulationScreen.isEnabled());
        agendaOpenScreen.getField("enabled").setDefined(openCongratulationScreen3.hasEnabled());
        // The remaining agenda leaves are written after its nested objects. Each goes through
        // oldAgenda by key, so splitting agenda's leaves around the nested blocks changes nothing.
        oldAgenda.getField("update_delay_threshold").asInt().setValue(agenda.getUpdateDelayThreshold());
        oldAgenda.getField("update_delay_threshold").setDefined(agenda2.hasUpdateDelayThreshold());
        oldAgenda.getField("event_title_max_lines").asInt().setValue(agenda.getEventTitleMaxLines());
        oldAgenda.getField("event_title_max_lines").setDefined(agenda2.hasEventTitleMaxLines());
        oldAgenda.getField("event_description_max_lines").asInt().setValue(agenda.getEventDescriptionMaxLines());
        oldAgenda.getField("event_description_max_lines").setDefined(agenda2.hasEventDescriptionMaxLines());
        oldAgenda.getField("partially_update_enabled").asBoolean().setValue(agenda.isPartiallyUpdateEnabled());
        oldAgenda.getField("partially_update_enabled").setDefined(agenda2.hasPartiallyUpdateEnabled());

        // oldCurrentDay is the settings node; currentDay (first snapshot) gives values and day
        // (second) gives flags. The leaf list mirrors agenda's except that current_day has no
        // days_count_to_show or promo_config.
        StrictObjectField oldCurrentDay = oldCalendarWidgetConfig.getField("current_day").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay currentDay = calendarWidgetConfig.getCurrentDay();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay day = widgetConfig.getCurrentDay();

        oldCurrentDay.setDefined(widgetConfig.hasCurrentDay());
        oldCurrentDay.getField("enabled").asBoolean().setValue(currentDay.isEnabled());
        oldCurrentDay.getField("enabled").setDefined(day.hasEnabled());
        oldCurrentDay.getField("days_count_to_search").asInt().setValue(currentDay.getDaysCountToSearch());
        oldCurrentDay.getField("days_count_to_search").setDefined(day.hasDaysCountToSearch());
        oldCurrentDay.getField("events_count_to_show").asInt().setValue(currentDay.getEventsCountToShow());
        oldCurrentDay.getField("events_count_to_show").setDefined(day.hasEventsCountToShow());
        oldCurrentDay.getField("update_on_hide_app").asBoolean().setValue(currentDay.isUpdateOnHideApp());
        oldCurrentDay.getField("update_on_hide_app").setDefined(day.hasUpdateOnHideApp());
        oldCurrentDay.getField("retry_count").asInt().setValue(currentDay.getRetryCount());
        oldCurrentDay.getField("retry_count").setDefined(day.hasRetryCount());
        oldCurrentDay.getField("timeout_seconds").asInt().setValue(currentDay.getTimeoutSeconds());
        oldCurrentDay.getField("timeout_seconds").setDefined(day.hasTimeoutSeconds());

        // Here the name oldCurrentDaySystemContactsBirthdays does hold the first snapshot's DTO.
        // systemContactsBirthdays is the second's and sets both this node's children's flags and,
        // one level down, open_congratulation_screen's flag.
        StrictObjectField currentDayContacts = oldCurrentDay.getField("system_contacts_birthdays").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay.CurrentDaySystemContactsBirthdays oldCurrentDaySystemContactsBirthdays = currentDay.getSystemContactsBirthdays();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay.CurrentDaySystemContactsBirthdays systemContactsBirthdays = day.getSystemContactsBirthdays();

        currentDayContacts.setDefined(day.hasSystemContactsBirthdays());
        currentDayContacts.getField("enabled").asBoolean().setValue(oldCurrentDaySystemContactsBirthdays.isEnabled());
        currentDayContacts.getField("enabled").setDefined(systemContactsBirthdays.hasEnabled());
        currentDayContacts.getField("max_count").asInt().setValue(oldCurrentDaySystemContactsBirthdays.getMaxCount());
        currentDayContacts.getField("max_count").setDefined(systemContactsBirthdays.hasMaxCount());

        StrictObjectField currentDayOpenCongratulationScreen = currentDayContacts.getField("open_congratulation_screen").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay.CurrentDaySystemContactsBirthdays.CurrentDayOpenCongratulationScreen currentDayOpenCongratulationScreen1 = oldCurrentDaySystemContactsBirthdays.getOpenCongratulationScreen();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay.CurrentDaySystemContactsBirthdays.CurrentDayOpenCongratulationScreen currentDayOpenCongratulationScreen2 = systemContactsBirthdays.getOpenCongratulationScreen();

        currentDayOpenCongratulationScreen.setDefined(systemContactsBirthdays.hasOpenCongratulationScreen());
        currentDayOpenCongratulationScreen.getField("enabled").asBoolean().setValue(currentDayOpenCongratulationScreen1.isEnabled());
        currentDayOpenCongratulationScreen.getField("enabled").setDefined(currentDayOpenCongratulationScreen2.hasEnabled());

        // As in agenda, the last four current_day leaves come after its nested object and are
        // keyed off oldCurrentDay directly.
        oldCurrentDay.getField("update_delay_threshold").asInt().setValue(currentDay.getUpdateDelayThreshold());
        oldCurrentDay.getField("update_delay_threshold").setDefined(day.hasUpdateDelayThreshold());
        oldCurrentDay.getField("event_title_max_lines").asInt().setValue(currentDay.getEventTitleMaxLines());
        oldCurrentDay.getField("event_title_max_lines").setDefined(day.hasEventTitleMaxLines());
        oldCurrentDay.getField("event_description_max_lines").asInt().setValue(currentDay.getEventDescriptionMaxLines());
        oldCurrentDay.getField("event_description_max_lines").setDefined(day.hasEventDescriptionMaxLines());
        oldCurrentDay.getField("partially_update_enabled").asBoolean().setValue(currentDay.isPartiallyUpdateEnabled());
        oldCurrentDay.getField("partially_update_enabled").setDefined(day.hasPartiallyUpdateEnabled());

        // notificationConfig is the first snapshot's DTO and config4 the second's. The three
        // notification kinds below share the same three leaves: enabled, snooze_delay_minutes and
        // large_icon_enabled.
        StrictObjectField calendarNotificationConfig = config.getField("calendar_notification_config").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig notificationConfig = oldConfig.getCalendarNotificationConfig();

        final DTOConfiguration.Config.CalendarNotificationConfig config4 = config2.getCalendarNotificationConfig();

        calendarNotificationConfig.setDefined(config2.hasCalendarNotificationConfig());

        StrictObjectField mlNotification = calendarNotificationConfig.getField("ml_notification").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.MlNotification oldMlNotification = notificationConfig.getMlNotification();

        final DTOConfiguration.Config.CalendarNotificationConfig.MlNotification mlNotification1 = config4.getMlNotification();

        mlNotification.setDefined(config4.hasMlNotification());
        mlNotification.getField("enabled").asBoolean().setValue(oldMlNotification.isEnabled());
        mlNotification.getField("enabled").setDefined(mlNotification1.hasEnabled());
        // snooze_delay_minutes is copied as an int; a value of 0 is stored like any other.
        mlNotification.getField("snooze_delay_minutes").asInt().setValue(oldMlNotification.getSnoozeDelayMinutes());
        mlNotification.getField("snooze_delay_minutes").setDefined(mlNotification1.hasSnoozeDelayMinutes());
        mlNotification.getField("large_icon_enabled").asBoolean().setValue(oldMlNotification.isLargeIconEnabled());
        mlNotification.getField("large_icon_enabled").setDefined(mlNotification1.hasLargeIconEnabled());

        // reminder_notification repeats ml_notification's pattern under its own key, with flags
        // from reminderNotification1.
        StrictObjectField reminderNotification = calendarNotificationConfig.getField("reminder_notification").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.ReminderNotification oldReminderNotification = notificationConfig.getReminderNotification();

        final DTOConfiguration.Config.CalendarNotificationConfig.ReminderNotification reminderNotification1 = config4.getReminderNotification();

        reminderNotification.setDefined(config4.hasReminderNotification());
        reminderNotification.getField("enabled").asBoolean().setValue(oldReminderNotification.isEnabled());
        reminderNotification.getField("enabled").setDefined(reminderNotification1.hasEnabled());
        reminderNotification.getField("snooze_delay_minutes").asInt().setValue(oldReminderNotification.getSnoozeDelayMinutes());
        reminderNotification.getField("snooze_delay_minutes").setDefined(reminderNotification1.hasSnoozeDelayMinutes());
        reminderNotification.getField("large_icon_enabled").asBoolean().setValue(oldReminderNotification.isLargeIconEnabled());
        reminderNotification.getField("large_icon_enabled").setDefined(reminderNotification1.hasLargeIconEnabled());

        // reminderWithCall is the settings node; oldReminderWithCallNotification supplies values
        // and reminderWithCallNotification supplies flags.
        StrictObjectField reminderWithCall = calendarNotificationConfig.getField("reminder_with_call_notification").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.ReminderWithCallNotification oldReminderWithCallNotification = notificationConfig.getReminderWithCallNotification();

        final DTOConfiguration.Config.CalendarNotificationConfig.ReminderWithCallNotification reminderWithCallNotification = config4.getReminderWithCallNotification();

        reminderWithCall.setDefined(config4.hasReminderWithCallNotification());
        reminderWithCall.getField("enabled").asBoolean().setValue(oldReminderWithCallNotification.isEnabled());
        reminderWithCall.getField("enabled").setDefined(reminderWithCallNotification.hasEnabled());
        reminderWithCall.getField("snooze_delay_minutes").asInt().setValue(oldReminderWithCallNotification.getSnoozeDelayMinutes());
        reminderWithCall.getField("snooze_delay_minutes").setDefined(reminderWithCallNotification.hasSnoozeDelayMinutes());
        reminderWithCall.getField("large_icon_enabled").asBoolean().setValue(oldReminderWithCallNotification.isLargeIconEnabled());
        reminderWithCall.getField("large_icon_enabled").setDefined(reminderWithCallNotification.hasLargeIconEnabled());

        // actions nests one object, open_message, whose single enabled leaf follows the usual
        // value-then-flag pair.
        StrictObjectField actions = calendarNotificationConfig.getField("actions").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.CalendarNotifyActions oldActions = notificationConfig.getActions();

        final DTOConfiguration.Config.CalendarNotificationConfig.CalendarNotifyActions notifyActions = config4.getActions();

        actions.setDefined(config4.hasActions());

        StrictObjectField openMessage = actions.getField("open_message").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.CalendarNotifyActions.OpenMessage oldOpenMessage = oldActions.getOpenMessage();

        final DTOConfiguration.Config.CalendarNotificationConfig.CalendarNotifyActions.OpenMessage openMessage1 = notifyActions.getOpenMessage();

        openMessage.setDefined(notifyActions.hasOpenMessage());
        openMessage.getField("enabled").asBoolean().setValue(oldOpenMessage.isEnabled());
        openMessage.getField("enabled").setDefined(openMessage1.hasEnabled());

        // oldNotes is the settings node; notes is the first snapshot's DTO (values) and notes1 the
        // second's (flags). The notes subtree closely matches the calendar one: bottom bar, bundle
        // update, restore_url and full-screen web view.
        StrictObjectField oldNotes = config.getField("notes").asStrictObject();

        final DTOConfiguration.Config.Notes notes = oldConfig.getNotes();

        final DTOConfiguration.Config.Notes notes1 = config2.getNotes();

        oldNotes.setDefined(config2.hasNotes());
        oldNotes.getField("notes_url").asString().setValue(notes.getNotesUrl());
        oldNotes.getField("notes_url").setDefined(notes1.hasNotesUrl());
        oldNotes.getField("new_note_url").asString().setValue(notes.getNewNoteUrl());
        oldNotes.getField("new_note_url").setDefined(notes1.hasNewNoteUrl());
        oldNotes.getField("note_by_template_url").asString().setValue(notes.getNoteByTemplateUrl());
        oldNotes.getField("note_by_template_url").setDefined(notes1.hasNoteByTemplateUrl());

        StrictObjectField bottomBar1 = oldNotes.getField("bottom_bar").asStrictObject();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig notesBottomBarConfig = notes.getBottomBar();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig bottomBarConfig = notes1.getBottomBar();
        // The notes bottom bar's flag comes from notes1, just as calendar's came from calendar1;
        // the two are separate nodes under different parents.
        bottomBar1.setDefined(notes1.hasBottomBar());

        StrictObjectField centerItem1 = bottomBar1.getField("center_item").asStrictObject();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig.NotesCenterButton notesCenterButton = notesBottomBarConfig.getCenterItem();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig.NotesCenterButton notesCenterButton1 = bottomBarConfig.getCenterItem();

        // center_item's flag is asked of bottomBarConfig (second snapshot); notesBottomBarConfig
        // only feeds the value path further down.
        centerItem1.setDefined(bottomBarConfig.hasCenterItem());

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig.NotesCenterButton.NotesAction notesAction = notesCenterButton.getAction();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig.NotesCenterButton.NotesAction notesAction1 = notesCenterButton1.getAction();

        StrictObjectField action1 = centerItem1.getField("action").asStrictObject();

        // The action node takes its flag from notesCenterButton1. Its type leaf takes its value
        // from notesAction (first snapshot) and its flag from notesAction1.
        action1.setDefined(notesCenterButton1.hasAction());

        action1.getField("type").asString().setValue(notesAction.getType());
        action1.getField("type").setDefined(notesAction1.hasType());

        // bundleUpdate1 is the settings node. notesBundleUpdate supplies values and
        // notesBundleUpdate1 supplies flags, matching the calendar bundle block key for key.
        StrictObjectField bundleUpdate1 = oldNotes.getField("bundle_update").asStrictObject();
        final DTOConfiguration.Config.Notes.NotesBundleUpdate notesBundleUpdate = notes.getBundleUpdate();

        final DTOConfiguration.Config.Notes.NotesBundleUpdate notesBundleUpdate1 = notes1.getBundleUpdate();

        bundleUpdate1.setDefined(notes1.hasBundleUpdate());
        bundleUpdate1.getField("enabled").asBoolean().setValue(notesBundleUpdate.isEnabled());
        bundleUpdate1.getField("enabled").setDefined(notesBundleUpdate1.hasEnabled());
        bundleUpdate1.getField("auto").asBoolean().setValue(notesBundleUpdate.isAuto());
        bundleUpdate1.getField("auto").setDefined(notesBundleUpdate1.hasAuto());
        bundleUpdate1.getField("delay").asLong().setValue(notesBundleUpdate.getDelay());
        bundleUpdate1.getField("delay").setDefined(notesBundleUpdate1.hasDelay());
        bundleUpdate1.getField("host_url").asString().setValue(notesBundleUpdate.getHostUrl());
        bundleUpdate1.getField("host_url").setDefined(notesBundleUpdate1.hasHostUrl());
        bundleUpdate1.getField("manifest_name").asString().setValue(notesBundleUpdate.getManifestName());
        bundleUpdate1.getField("manifest_name").setDefined(notesBundleUpdate1.hasManifestName());


        FreeObjectField versions = bundleUpdate1.getField("versions").asFreeObject();
        // As in the calendar block, this flag has to be set before the loop below, which copies it
        // to every entry it adds.
        versions.setDefined(notesBundleUpdate1.hasVersions());

        // Iterates only the first snapshot's notes versions map. Every added entry gets the same
        // flag, so with hasVersions false a map of three entries yields three undefined string
        // fields.
        for (Map.Entry<String, String> entry : notesBundleUpdate.getVersions().entrySet()) {
            versions.addField(entry.getKey()).asString().setValue(entry.getValue());
            versions.getField(entry.getKey()).setDefined(versions.isDefined());
        }

        final DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesInstallTestBundleByDeeplink notesInstallTestBundleByDeeplink = notesBundleUpdate.getInstallTestBundleByDeeplink();

        final DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesInstallTestBundleByDeeplink notesTestBundleByDeeplink = notesBundleUpdate1.getInstallTestBundleByDeeplink();

        // The settings node is fetched after both DTOs. Its flag comes from notesBundleUpdate1,
        // and its two booleans take flags from notesTestBundleByDeeplink.
        StrictObjectField installTestBundleByDeeplink1 = bundleUpdate1.getField("install_test_bundle_by_deeplink").asStrictObject();

        installTestBundleByDeeplink1.setDefined(notesBundleUpdate1.hasInstallTestBundleByDeeplink());
        installTestBundleByDeeplink1.getField("enabled").asBoolean().setValue(notesInstallTestBundleByDeeplink.isEnabled());
        installTestBundleByDeeplink1.getField("enabled").setDefined(notesTestBundleByDeeplink.hasEnabled());
        installTestBundleByDeeplink1.getField("auto_restart").asBoolean().setValue(notesInstallTestBundleByDeeplink.isAutoRestart());
        installTestBundleByDeeplink1.getField("auto_restart").setDefined(notesTestBundleByDeeplink.hasAutoRestart());

        // snackbarConfig (lower-case b) is the settings node, while snackBarConfig (upper-case B)
        // is the first snapshot's DTO; the names differ only in case. notesUpdateConfig supplies
        // the flags.
        StrictObjectField snackbarConfig = bundleUpdate1.getField("snackbar_config").asStrictObject();

        final DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesUpdateBundleSnackbarConfig snackBarConfig = notesBundleUpdate.getSnackbarConfig();

        final DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesUpdateBundleSnackbarConfig notesUpdateConfig = notesBundleUpdate1.getSnackbarConfig();

        snackbarConfig.setDefined(notesBundleUpdate1.hasSnackbarConfig());
        snackbarConfig.getField("enabled").asBoolean().setValue(snackBarConfig.isEnabled());
        snackbarConfig.getField("enabled").setDefined(notesUpdateConfig.hasEnabled());
        snackbarConfig.getField("show_close_button").asBoolean().setValue(snackBarConfig.isShowCloseButton());
        snackbarConfig.getField("show_close_button").setDefined(notesUpdateConfig.hasShowCloseButton());
        snackbarConfig.getField("show_duration").asInt().setValue(snackBarConfig.getShowDuration());
        snackbarConfig.getField("show_duration").setDefined(notesUpdateConfig.hasShowDuration());
        snackbarConfig.getField("show_count").asInt().setValue(snackBarConfig.getShowCount());
        snackbarConfig.getField("show_count").setDefined(notesUpdateConfig.hasShowCount());
        snackbarConfig.getField("show_interval_in_minutes").asLong().setValue(snackBarConfig.getShowIntervalInMinutes());
        snackbarConfig.getField("show_interval_in_minutes").setDefined(notesUpdateConfig.hasShowIntervalInMinutes());

        Field offlineMode = oldNotes.getField("offline_mode").asStrictObject();
        notes.getOfflineMode();
        notes1.getOfflineMode();
        offlineMode.setDefined(notes1.hasOfflineMode());
        // A notes-level string leaf keyed the same as the calendar one, but written to the notes
        // node from the notes DTOs.
        oldNotes.getField("universal_link_routing_config").asString().setValue(notes.getUniversalLinkRoutingConfig());
        oldNotes.getField("universal_link_routing_config").setDefined(notes1.hasUniversalLinkRoutingConfig());
        oldNotes.getField("min_chrome_console_log_level").asString().setValue(notes.getMinChromeConsoleLogLevel());
        oldNotes.getField("min_chrome_console_log_level").setDefined(notes1.hasMinChromeConsoleLogLevel());

        StrictObjectField notesRestoreUrl = oldNotes.getField("restore_url").asStrictObject();
        final DTOConfiguration.Config.Notes.NotesRestoreUrl oldNotesRestoreUrl = notes.getRestoreUrl();
        final DTOConfiguration.Config.Notes.NotesRestoreUrl notesRestoreUrl2 = notes1.getRestoreUrl();

        // restore_url under notes: values from oldNotesRestoreUrl and flags from notesRestoreUrl2,
        // both read from the notes DTOs.
        notesRestoreUrl.setDefined(notes1.hasRestoreUrl());
        notesRestoreUrl.getField("enabled_for_fullscreen").asBoolean().setValue(oldNotesRestoreUrl.isEnabledForFullscreen());
        notesRestoreUrl.getField("enabled_for_fullscreen").setDefined(notesRestoreUrl2.hasEnabledForFullscreen());
        notesRestoreUrl.getField("enabled_for_app").asBoolean().setValue(oldNotesRestoreUrl.isEnabledForApp());
        notesRestoreUrl.getField("enabled_for_app").setDefined(notesRestoreUrl2.hasEnabledForApp());

        StrictObjectField apiConfig = oldNotes.getField("api_config").asStrictObject();
        final DTOConfiguration.Config.Notes.APIConfig oldApiConfig = notes.getApiConfig();
        final DTOConfiguration.Config.Notes.APIConfig apiConfig2 = notes1.getApiConfig();

        // Three analytics booleans. Values come from oldApiConfig and flags from apiConfig2; their
        // defined states are independent of one another.
        apiConfig.setDefined(notes1.hasApiConfig());
        apiConfig.getField("collect_analytics_request_api_enabled").asBoolean().setValue(oldApiConfig.isCollectAnalyticsRequestApiEnabled());
        apiConfig.getField("collect_analytics_request_api_enabled").setDefined(apiConfig2.hasCollectAnalyticsRequestApiEnabled());
        apiConfig.getField("collect_analytic_api_errors_enabled").asBoolean().setValue(oldApiConfig.isCollectAnalyticApiErrorsEnabled());
        apiConfig.getField("collect_analytic_api_errors_enabled").setDefined(apiConfig2.hasCollectAnalyticApiErrorsEnabled());
        apiConfig.getField("collect_analytic_auth_errors_enabled").asBoolean().setValue(oldApiConfig.isCollectAnalyticAuthErrorsEnabled());
        apiConfig.getField("collect_analytic_auth_errors_enabled").setDefined(apiConfig2.hasCollectAnalyticAuthErrorsEnabled());


        StrictObjectField notesFullScreenWebViewConfig = oldNotes.getField("full_screen_web_view_config").asStrictObject();
        final DTOConfiguration.Config.Notes.NotesFullScreenWebViewConfig oldNotesFullScreenWebViewConfig = notes.getFullScreenWebViewConfig();
        final DTOConfiguration.Config.Notes.NotesFullScreenWebViewConfig fullScreenWebViewConfig1 = notes1.getFullScreenWebViewConfig();

        // The notes web view has storage_enabled like calendar's but a different second key,
        // show_webview_under_toolbar_enabled. The two nodes do not share a schema.
        notesFullScreenWebViewConfig.setDefined(notes1.hasFullScreenWebViewConfig());
        notesFullScreenWebViewConfig.getField("storage_enabled").asBoolean().setValue(oldNotesFullScreenWebViewConfig.isStorageEnabled());
        notesFullScreenWebViewConfig.getField("storage_enabled").setDefined(fullScreenWebViewConfig1.hasStorageEnabled());
        notesFullScreenWebViewConfig.getField("show_webview_under_toolbar_enabled").asBoolean().setValue(oldNotesFullScreenWebViewConfig.isShowWebviewUnderToolbarEnabled());
        notesFullScreenWebViewConfig.getField("show_webview_under_toolbar_enabled").setDefined(fullScreenWebViewConfig1.hasShowWebviewUnderToolbarEnabled());

        // clipboardPlates1 is the first snapshot's DTO and plates2 the second's. The section has
        // two direct leaves and three nested objects: from_menu_plus, plate_on_emails and actions.
        StrictObjectField clipboardPlates = config.getField("clipboard_plates").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates clipboardPlates1 = oldConfig.getClipboardPlates();

        final DTOConfiguration.Config.ClipboardPlates plates2 = config2.getClipboardPlates();

        clipboardPlates.setDefined(config2.hasClipboardPlates());
        clipboardPlates.getField("contains_content_analytics_enabled").asBoolean().setValue(clipboardPlates1.isContainsContentAnalyticsEnabled());
        clipboardPlates.getField("contains_content_analytics_enabled").setDefined(plates2.hasContainsContentAnalyticsEnabled());
        // expiration_seconds is copied as an int; nothing here converts it to another time unit.
        clipboardPlates.getField("expiration_seconds").asInt().setValue(clipboardPlates1.getExpirationSeconds());
        clipboardPlates.getField("expiration_seconds").setDefined(plates2.hasExpirationSeconds());

        StrictObjectField fromMenuPlus = clipboardPlates.getField("from_menu_plus").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.FromMenuPlus oldFromMenuPlus = clipboardPlates1.getFromMenuPlus();

        final DTOConfiguration.Config.ClipboardPlates.FromMenuPlus fromMenuPlus2 = plates2.getFromMenuPlus();

        fromMenuPlus.setDefined(plates2.hasFromMenuPlus());
        fromMenuPlus.getField("enabled").asBoolean().setValue(oldFromMenuPlus.isEnabled());
        fromMenuPlus.getField("enabled").setDefined(fromMenuPlus2.hasEnabled());

        // onboarding_animation nests under from_menu_plus, so its flag depends on fromMenuPlus2
        // and not on plates2.
        StrictObjectField onboardingAnimation = fromMenuPlus.getField("onboarding_animation").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.FromMenuPlus.OnboardingAnimation oldOnboardingAnimation = oldFromMenuPlus.getOnboardingAnimation();

        final DTOConfiguration.Config.ClipboardPlates.FromMenuPlus.OnboardingAnimation onboardingAnimation1 = fromMenuPlus2.getOnboardingAnimation();

        onboardingAnimation.setDefined(fromMenuPlus2.hasOnboardingAnimation());
        onboardingAnimation.getField("enabled").asBoolean().setValue(oldOnboardingAnimation.isEnabled());
        onboardingAnimation.getField("enabled").setDefined(onboardingAnimation1.hasEnabled());
        // start_delay, step_count and step_delay are three independent ints. For example, 500, 3
        // and 200 would be stored as given, with no total computed here.
        onboardingAnimation.getField("start_delay").asInt().setValue(oldOnboardingAnimation.getStartDelay());
        onboardingAnimation.getField("start_delay").setDefined(onboardingAnimation1.hasStartDelay());
        onboardingAnimation.getField("step_count").asInt().setValue(oldOnboardingAnimation.getStepCount());
        onboardingAnimation.getField("step_count").setDefined(onboardingAnimation1.hasStepCount());
        onboardingAnimation.getField("step_delay").asInt().setValue(oldOnboardingAnimation.getStepDelay());
        onboardingAnimation.getField("step_delay").setDefined(onboardingAnimation1.hasStepDelay());

        StrictObjectField plateOnEmails = clipboardPlates.getField("plate_on_emails").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.PlateOnEmails oldPlateOnEmails = clipboardPlates1.getPlateOnEmails();

        final DTOConfiguration.Config.ClipboardPlates.PlateOnEmails plateOnEmails2 = plates2.getPlateOnEmails();

        // Values come from oldPlateOnEmails and flags from plateOnEmails2. show_seconds is an int
        // and the other two leaves are booleans.
        plateOnEmails.setDefined(plates2.hasPlateOnEmails());
        plateOnEmails.getField("enabled").asBoolean().setValue(oldPlateOnEmails.isEnabled());
        plateOnEmails.getField("enabled").setDefined(plateOnEmails2.hasEnabled());
        plateOnEmails.getField("show_seconds").asInt().setValue(oldPlateOnEmails.getShowSeconds());
        plateOnEmails.getField("show_seconds").setDefined(plateOnEmails2.hasShowSeconds());
        plateOnEmails.getField("show_close_button").asBoolean().setValue(oldPlateOnEmails.isShowCloseButton());
        plateOnEmails.getField("show_close_button").setDefined(plateOnEmails2.hasShowCloseButton());

        StrictObjectField actions1 = clipboardPlates.getField("actions").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions oldClipboardActions = clipboardPlates1.getActions();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions clipboardActions = plates2.getActions();

        // actions1 is the settings node; it holds three objects, and each carries an action_id
        // string plus its own extra leaves.
        actions1.setDefined(plates2.hasActions());

        StrictObjectField createEvent = actions1.getField("create_event").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateEvent oldCreateEvent = oldClipboardActions.getCreateEvent();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateEvent createEvent1 = clipboardActions.getCreateEvent();

        createEvent.setDefined(clipboardActions.hasCreateEvent());
        // action_id is stored as plain text. The three actions each keep their own copy under
        // their own node.
        createEvent.getField("action_id").asString().setValue(oldCreateEvent.getActionId());
        createEvent.getField("action_id").setDefined(createEvent1.hasActionId());
        createEvent.getField("title_max_length").asInt().setValue(oldCreateEvent.getTitleMaxLength());
        createEvent.getField("title_max_length").setDefined(createEvent1.hasTitleMaxLength());
        createEvent.getField("description_max_length").asInt().setValue(oldCreateEvent.getDescriptionMaxLength());
        createEvent.getField("description_max_length").setDefined(createEvent1.hasDescriptionMaxLength());

        StrictObjectField createLetter = actions1.getField("create_letter").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateLetter oldCreateLetter = oldClipboardActions.getCreateLetter();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateLetter createLetter1 = clipboardActions.getCreateLetter();

        createLetter.setDefined(clipboardActions.hasCreateLetter());
        createLetter.getField("action_id").asString().setValue(oldCreateLetter.getActionId());
        createLetter.getField("action_id").setDefined(createLetter1.hasActionId());
        // email_regex is copied as a string only; it is not compiled or checked as a pattern in
        // this method.
        createLetter.getField("email_regex").asString().setValue(oldCreateLetter.getEmailRegex());
        createLetter.getField("email_regex").setDefined(createLetter1.hasEmailRegex());

        StrictObjectField createNote = actions1.getField("create_note").asStrictObject();
        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateNote oldCreateNote = oldClipboardActions.getCreateNote();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateNote createNote1 = clipboardActions.getCreateNote();

        createNote.setDefined(clipboardActions.hasCreateNote());
        createNote.getField("action_id").asString().setValue(oldCreateNote.getActionId());
        createNote.getField("action_id").setDefined(createNote1.hasActionId());
        // The create_note timeout is read through asLong, unlike the int lengths under
        // create_event.
        createNote.getField("await_timeout_ms_for_show_new_note").asLong().setValue(oldCreateNote.getAwaitTimeoutMsForShowNewNote());
        createNote.getField("await_timeout_ms_for_show_new_note").setDefined(createNote1.hasAwaitTimeoutMsForShowNewNote());

        StrictObjectField analyzeDataAgreement = config.getField("analyze_data_agreement").asStrictObject();

        final DTOConfiguration.Config.AnalyzeDataAgreement analyzeDataAgreement1 = oldConfig.getAnalyzeDataAgreement();

        final DTOConfiguration.Config.AnalyzeDataAgreement dataAgreement = config2.getAnalyzeDataAgreement();

        // analyzeDataAgreement1 is the first snapshot's DTO (values) and dataAgreement the
        // second's (flags). The node also holds first_button and second_button objects.
        analyzeDataAgreement.setDefined(config2.hasAnalyzeDataAgreement());

        analyzeDataAgreement.getField("enabled").asBoolean().setValue(analyzeDataAgreement1.isEnabled());
        analyzeDataAgreement.getField("enabled").setDefined(dataAgreement.hasEnabled());
        analyzeDataAgreement.getField("setting_enabled").asBoolean().setValue(analyzeDataAgreement1.isSettingEnabled());
        analyzeDataAgreement.getField("setting_enabled").setDefined(dataAgreement.hasSettingEnabled());
        analyzeDataAgreement.getField("show_image_enabled").asBoolean().setValue(analyzeDataAgreement1.isShowImageEnabled());
        analyzeDataAgreement.getField("show_image_enabled").setDefined(dataAgreement.hasShowImageEnabled());
        analyzeDataAgreement.getField("help_url").asString().setValue(analyzeDataAgreement1.getHelpUrl());
        analyzeDataAgreement.getField("help_url").setDefined(dataAgreement.hasHelpUrl());

        StrictObjectField firstButton = analyzeDataAgreement.getField("first_button").asStrictObject();

        final DTOConfiguration.Config.AnalyzeDataAgreement.FirstButton oldFirstButton = analyzeDataAgreement1.getFirstButton();

        final DTOConfiguration.Config.AnalyzeDataAgreement.FirstButton firstButton1 = dataAgreement.getFirstButton();

        // Both button objects have the same two leaves, button_type and visible, and each takes
        // its flags from its own second-snapshot DTO.
        firstButton.setDefined(dataAgreement.hasFirstButton());
        firstButton.getField("button_type").asString().setValue(oldFirstButton.getButtonType());
        firstButton.getField("button_type").setDefined(firstButton1.hasButtonType());
        firstButton.getField("visible").asBoolean().setValue(oldFirstButton.isVisible());
        firstButton.getField("visible").setDefined(firstButton1.hasVisible());

        StrictObjectField secondButton = analyzeDataAgreement.getField("second_button").asStrictObject();

        final DTOConfiguration.Config.AnalyzeDataAgreement.SecondButton oldSecondButton = analyzeDataAgreement1.getSecondButton();

        final DTOConfiguration.Config.AnalyzeDataAgreement.SecondButton secondButton1 = dataAgreement.getSecondButton();
        secondButton.setDefined(dataAgreement.hasSecondButton());
        secondButton.getField("button_type").asString().setValue(oldSecondButton.getButtonType());
        secondButton.getField("button_type").setDefined(secondButton1.hasButtonType());
        secondButton.getField("visible").asBoolean().setValue(oldSecondButton.isVisible());
        secondButton.getField("visible").setDefined(secondButton1.hasVisible());
        // max_text_scale is an agreement-level leaf written after the two buttons; keyed lookup
        // makes its position irrelevant.
        analyzeDataAgreement.getField("max_text_scale").asInt().setValue(analyzeDataAgreement1.getMaxTextScale());
        analyzeDataAgreement.getField("max_text_scale").setDefined(dataAgreement.hasMaxTextScale());

        StrictObjectField newUserAgreement = config.getField("new_user_agreement").asStrictObject();

        final DTOConfiguration.Config.NewUserAgreement newUserAgreement1 = oldConfig.getNewUserAgreement();

        final DTOConfiguration.Config.NewUserAgreement agreement = config2.getNewUserAgreement();

        // new_user_agreement holds one boolean, one string and three longs. The date is read
        // through asLong and stored as the raw number, with no conversion.
        newUserAgreement.setDefined(config2.hasNewUserAgreement());
        newUserAgreement.getField("enabled").asBoolean().setValue(newUserAgreement1.isEnabled());
        newUserAgreement.getField("enabled").setDefined(agreement.hasEnabled());
        newUserAgreement.getField("more_details_url").asString().setValue(newUserAgreement1.getMoreDetailsUrl());
        newUserAgreement.getField("more_details_url").setDefined(agreement.hasMoreDetailsUrl());
        newUserAgreement.getField("max_registration_date_unix").asLong().setValue(newUserAgreement1.getMaxRegistrationDateUnix());
        newUserAgreement.getField("max_registration_date_unix").setDefined(agreement.hasMaxRegistrationDateUnix());
        newUserAgreement.getField("snackbar_show_time").asLong().setValue(newUserAgreement1.getSnackbarShowTime());
        newUserAgreement.getField("snackbar_show_time").setDefined(agreement.hasSnackbarShowTime());
        newUserAgreement.getField("retry_to_notify_time").asLong().setValue(newUserAgreement1.getRetryToNotifyTime());
        newUserAgreement.getField("retry_to_notify_time").setDefined(agreement.hasRetryToNotifyTime());

        // A lone top-level boolean between the agreement and bonus sections, flagged from config2.
        config.getField("use_new_setup_async").asBoolean().setValue(oldConfig.isUseNewSetupAsync());
        config.getField("use_new_setup_async").setDefined(config2.hasUseNewSetupAsync());

        StrictObjectField bonus = config.getField("bonus").asStrictObject();

        final DTOConfiguration.Config.Bonus bonus1 = oldConfig.getBonus();

        final DTOConfiguration.Config.Bonus bonus2 = config2.getBonus();

        // bonus1 supplies values and bonus2 flags. activity_id goes through asLong, and the two
        // image URLs are separate string leaves for the light and dark variants.
        bonus.setDefined(config2.hasBonus());
        bonus.getField("app_icons_enabled").asBoolean().setValue(bonus1.isAppIconsEnabled());
        bonus.getField("app_icons_enabled").setDefined(bonus2.hasAppIconsEnabled());
        bonus.getField("activity_id").asLong().setValue(bonus1.getActivityId());
        bonus.getField("activity_id").setDefined(bonus2.hasActivityId());
        bonus.getField("bonus_name").asString().setValue(bonus1.getBonusName());
        bonus.getField("bonus_name").setDefined(bonus2.hasBonusName());
        bonus.getField("header_text").asString().setValue(bonus1.getHeaderText());
        bonus.getField("header_text").setDefined(bonus2.hasHeaderText());
        bonus.getField("image_url").asString().setValue(bonus1.getImageUrl());
        bonus.getField("image_url").setDefined(bonus2.hasImageUrl());
        bonus.getField("image_url_dark").asString().setValue(bonus1.getImageUrlDark());
        bonus.getField("image_url_dark").setDefined(bonus2.hasImageUrlDark());

        StrictObjectField webApps = config.getField("web_apps").asStrictObject();

        final DTOConfiguration.Config.WebApps webApps1 = oldConfig.getWebApps();

        final DTOConfiguration.Config.WebApps apps = config2.getWebApps();

        // web_apps holds a single enabled leaf; its node and leaf flags come from two different
        // has-methods.
        webApps.setDefined(config2.hasWebApps());
        webApps.getField("enabled").asBoolean().setValue(webApps1.isEnabled());
        webApps.getField("enabled").setDefined(apps.hasEnabled());

        StrictObjectField wallet = config.getField("wallet").asStrictObject();

        final DTOConfiguration.Config.Wallet wallet1 = oldConfig.getWallet();

        final DTOConfiguration.Config.Wallet wallet2 = config2.getWallet();

        // wallet1 supplies values and wallet2 flags. The wallet subtree holds two leaves, then
        // bundle_update and restore_url.
        wallet.setDefined(config2.hasWallet());

        wallet.getField("app_url").asString().setValue(wallet1.getAppUrl());
        wallet.getField("app_url").setDefined(wallet2.hasAppUrl());
        wallet.getField("open_message_directly_enabled").asBoolean().setValue(wallet1.isOpenMessageDirectlyEnabled());
        wallet.getField("open_message_directly_enabled").setDefined(wallet2.hasOpenMessageDirectlyEnabled());

        StrictObjectField walletBundleUpdate1 = wallet.getField("bundle_update").asStrictObject();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate walletBundleUpdate = wallet1.getBundleUpdate();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate bundleUpdate2 = wallet2.getBundleUpdate();

        // walletBundleUpdate1 is the settings node, walletBundleUpdate the first snapshot's DTO
        // and bundleUpdate2 the second's. The leaf keys and types match the calendar and notes
        // bundle blocks.
        walletBundleUpdate1.setDefined(wallet2.hasBundleUpdate());
        walletBundleUpdate1.getField("enabled").asBoolean().setValue(walletBundleUpdate.isEnabled());
        walletBundleUpdate1.getField("enabled").setDefined(bundleUpdate2.hasEnabled());
        walletBundleUpdate1.getField("auto").asBoolean().setValue(walletBundleUpdate.isAuto());
        walletBundleUpdate1.getField("auto").setDefined(bundleUpdate2.hasAuto());
        walletBundleUpdate1.getField("delay").asLong().setValue(walletBundleUpdate.getDelay());
        walletBundleUpdate1.getField("delay").setDefined(bundleUpdate2.hasDelay());
        walletBundleUpdate1.getField("host_url").asString().setValue(walletBundleUpdate.getHostUrl());
        walletBundleUpdate1.getField("host_url").setDefined(bundleUpdate2.hasHostUrl());
        walletBundleUpdate1.getField("manifest_name").asString().setValue(walletBundleUpdate.getManifestName());
        walletBundleUpdate1.getField("manifest_name").setDefined(bundleUpdate2.hasManifestName());

        FreeObjectField versions2 = walletBundleUpdate1.getField("versions").asFreeObject();
        // Set before the loop for the same reason as the other two versions maps: each entry
        // copies this flag when it is added.
        versions2.setDefined(bundleUpdate2.hasVersions());

        // Only the first snapshot's wallet versions are iterated; each key becomes a string field
        // whose flag equals versions2's.
        for (Map.Entry<String, String> entry : walletBundleUpdate.getVersions().entrySet()) {
            versions2.addField(entry.getKey()).asString().setValue(entry.getValue());
            versions2.getField(entry.getKey()).setDefined(versions2.isDefined());
        }

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate.WalletInstallTestBundleByDeeplink walletInstallTestBundleByDeeplink = walletBundleUpdate.getInstallTestBundleByDeeplink();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate.WalletInstallTestBundleByDeeplink bundleByDeeplink = bundleUpdate2.getInstallTestBundleByDeeplink();

        StrictObjectField testBundleByDeeplink1 = walletBundleUpdate1.getField("install_test_bundle_by_deeplink").asStrictObject();

        // Flag from bundleUpdate2. The two boolean leaves take their values from
        // walletInstallTestBundleByDeeplink and their flags from bundleByDeeplink.
        testBundleByDeeplink1.setDefined(bundleUpdate2.hasInstallTestBundleByDeeplink());
        testBundleByDeeplink1.getField("enabled").asBoolean().setValue(walletInstallTestBundleByDeeplink.isEnabled());
        testBundleByDeeplink1.getField("enabled").setDefined(bundleByDeeplink.hasEnabled());
        testBundleByDeeplink1.getField("auto_restart").asBoolean().setValue(walletInstallTestBundleByDeeplink.isAutoRestart());
        testBundleByDeeplink1.getField("auto_restart").setDefined(bundleByDeeplink.hasAutoRestart());


        StrictObjectField bundleUpdateWalletSnackbarConfig = walletBundleUpdate1.getField("snackbar_config").asStrictObject();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate.WalletUpdateBundleSnackbarConfig walletUpdateBundleSnackbarConfig1 = walletBundleUpdate.getSnackbarConfig();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate.WalletUpdateBundleSnackbarConfig updateBundleSnackbarConfig1 = bundleUpdate2.getSnackbarConfig();

        // Five snackbar leaves, typed the same as in the calendar and notes bundles: two booleans,
        // two ints and a long interval.
        bundleUpdateWalletSnackbarConfig.setDefined(bundleUpdate2.hasSnackbarConfig());
        bundleUpdateWalletSnackbarConfig.getField("enabled").asBoolean().setValue(walletUpdateBundleSnackbarConfig1.isEnabled());
        bundleUpdateWalletSnackbarConfig.getField("enabled").setDefined(updateBundleSnackbarConfig1.hasEnabled());
        bundleUpdateWalletSnackbarConfig.getField("show_close_button").asBoolean().setValue(walletUpdateBundleSnackbarConfig1.isShowCloseButton());
        bundleUpdateWalletSnackbarConfig.getField("show_close_button").setDefined(updateBundleSnackbarConfig1.hasShowCloseButton());
        bundleUpdateWalletSnackbarConfig.getField("show_duration").asInt().setValue(walletUpdateBundleSnackbarConfig1.getShowDuration());
        bundleUpdateWalletSnackbarConfig.getField("show_duration").setDefined(updateBundleSnackbarConfig1.hasShowDuration());
        bundleUpdateWalletSnackbarConfig.getField("show_count").asInt().setValue(walletUpdateBundleSnackbarConfig1.getShowCount());
        bundleUpdateWalletSnackbarConfig.getField("show_count").setDefined(updateBundleSnackbarConfig1.hasShowCount());
        bundleUpdateWalletSnackbarConfig.getField("show_interval_in_minutes").asLong().setValue(walletUpdateBundleSnackbarConfig1.getShowIntervalInMinutes());
        bundleUpdateWalletSnackbarConfig.getField("show_interval_in_minutes").setDefined(updateBundleSnackbarConfig1.hasShowIntervalInMinutes());

        StrictObjectField walletRestoreUrl = wallet.getField("restore_url").asStrictObject();
        final DTOConfiguration.Config.Wallet.WalletRestoreUrl oldWalletRestoreUrl = wallet1.getRestoreUrl();
        final DTOConfiguration.Config.Wallet.WalletRestoreUrl walletRestoreUrl2 = wallet2.getRestoreUrl();

        // restore_url under wallet uses the same key pair as the calendar and notes sections but
        // is filled from the wallet DTOs.
        walletRestoreUrl.setDefined(wallet2.hasRestoreUrl());
        walletRestoreUrl.getField("enabled_for_fullscreen").asBoolean().setValue(oldWalletRestoreUrl.isEnabledForFullscreen());
        walletRestoreUrl.getField("enabled_for_fullscreen").setDefined(walletRestoreUrl2.hasEnabledForFullscreen());
        walletRestoreUrl.getField("enabled_for_app").asBoolean().setValue(oldWalletRestoreUrl.isEnabledForApp());
        walletRestoreUrl.getField("enabled_for_app").setDefined(walletRestoreUrl2.hasEnabledForApp());
        // wallet_web is a top-level leaf, not part of the wallet node, so its flag comes from
        // config2 rather than wallet2.
        config.getField("wallet_web").asString().setValue(oldConfig.getWalletWeb());
        config.getField("wallet_web").setDefined(config2.hasWalletWeb());

        StrictObjectField mlKit = config.getField("ml_kit").asStrictObject();

        final DTOConfiguration.Config.MlKit oldMlKit = oldConfig.getMlKit();
        final DTOConfiguration.Config.MlKit mlKit1 = config2.getMlKit();

        // oldMlKit supplies values and mlKit1 flags. The section has three leaves plus the nested
        // message_date_link_wrap object.
        mlKit.setDefined(config2.hasMlKit());
        mlKit.getField("enabled").asBoolean().setValue(oldMlKit.isEnabled());
        mlKit.getField("enabled").setDefined(mlKit1.hasEnabled());
        // The key is written in camel case, unlike its neighbours, and must stay exactly as
        // written to match the schema.
        mlKit.getField("modelIdentifier").asString().setValue(oldMlKit.getModelIdentifier());
        mlKit.getField("modelIdentifier").setDefined(mlKit1.hasModelIdentifier());
        mlKit.getField("tracking_level").asString().setValue(oldMlKit.getTrackingLevel());
        mlKit.getField("tracking_level").setDefined(mlKit1.hasTrackingLevel());

        StrictObjectField localMessageDateLinkWrap = mlKit.getField("message_date_link_wrap").asStrictObject();
        final DTOConfiguration.Config.MlKit.MessageDateLinkWrap oldMessageDateLinkWrap = oldMlKit.getMessageDateLinkWrap();
        final DTOConfiguration.Config.MlKit.MessageDateLinkWrap messageDateLinkWrap1 = mlKit1.getMessageDateLinkWrap();

        // localMessageDateLinkWrap's flag comes from mlKit1. Its six leaves mix one string, three
        // ints and two booleans.
        localMessageDateLinkWrap.setDefined(mlKit1.hasMessageDateLinkWrap());
        localMessageDateLinkWrap.getField("enabled").asBoolean().setValue(oldMessageDateLinkWrap.isEnabled());
        localMessageDateLinkWrap.getField("enabled").setDefined(messageDateLinkWrap1.hasEnabled());
        localMessageDateLinkWrap.getField("granularity").asString().setValue(oldMessageDateLinkWrap.getGranularity());
        localMessageDateLinkWrap.getField("granularity").setDefined(messageDateLinkWrap1.hasGranularity());
        // The three minimum-length ints are copied independently; no ordering among day, minute
        // and second lengths is enforced here.
        localMessageDateLinkWrap.getField("day_link_min_length").asInt().setValue(oldMessageDateLinkWrap.getDayLinkMinLength());
        localMessageDateLinkWrap.getField("day_link_min_length").setDefined(messageDateLinkWrap1.hasDayLinkMinLength());
        localMessageDateLinkWrap.getField("minute_link_min_length").asInt().setValue(oldMessageDateLinkWrap.getMinuteLinkMinLength());
        localMessageDateLinkWrap.getField("minute_link_min_length").setDefined(messageDateLinkWrap1.hasMinuteLinkMinLength());
        localMessageDateLinkWrap.getField("second_link_min_length").asInt().setValue(oldMessageDateLinkWrap.getSecondLinkMinLength());
        localMessageDateLinkWrap.getField("second_link_min_length").setDefined(messageDateLinkWrap1.hasSecondLinkMinLength());
        localMessageDateLinkWrap.getField("underline_enabled").asBoolean().setValue(oldMessageDateLinkWrap.isUnderlineEnabled());
        localMessageDateLinkWrap.getField("underline_enabled").setDefined(messageDateLinkWrap1.hasUnderlineEnabled());
        // The last top-level leaf this method writes directly, flagged from config2.
        config.getField("contacs_request_agreement_usage").asBoolean().setValue(oldConfig.isContacsRequestAgreementUsage());
        config.getField("contacs_request_agreement_usage").setDefined(config2.hasContacsRequestAgreementUsage());

        // Runs only after every assignment above and receives the root settingsField rather than
        // the config node, along with both snapshots unchanged. Any key it writes would therefore
        // be written after the values set here.
        mapConfigFields(settingsField, oldDTOConfiguration, newDTOConfiguration);
    }

}
