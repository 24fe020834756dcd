package ru.pelraro.ui.fragments.settings;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * The base of the settings screens, with the settings' static helpers.
 */
public class BaseSettingsActivity extends AppCompatActivity {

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
