package ru.pelraro.ui.fragments.settings;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * The base of the settings screens, with the settings' static helpers.
 */
public class BaseSettingsActivity extends AppCompatActivity {

    private static final String PREF_LAST_CONFIGURATION_UPDATE = "last_configuration_update";
    private static final String PREF_LAST_USER_DATA_UPDATE = "last_user_data_update";

    public static long getLastConfigurationUpdateTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_LAST_CONFIGURATION_UPDATE, 0);
    }

    public static void setLastConfigurationUpdateTime(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(PREF_LAST_CONFIGURATION_UPDATE, time).apply();
    }

    public static long getLastUserDataUpdateTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_LAST_USER_DATA_UPDATE, 0);
    }

    public static void setLastUserDataUpdateTime(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(PREF_LAST_USER_DATA_UPDATE, time).apply();
    }

    /**
     * The app's own folder for its files, such as the logs.
     */
    public static String getAppDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * The account that analytics events are sent for: the active one.
     */
    public static String getAnalyticsAccount(Context context) {
        return CommonDataManager.from(context).getActiveLogin();
    }

    /**
     * Whether the password of a new sign-in is saved to Smart Lock: as the configuration sets it.
     */
    public static boolean shouldSaveToSmartlockAfterLogin(Context context) {
        return ConfigurationRepository.from(context).getConfiguration().isSmartlockEnabled();
    }
}
