package ru.pelraro.ui.auth;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects MailRuLoginActivity from the activity component (Hilt_MailRuLoginActivity calls it).
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface MailRuLoginActivity_GeneratedInjector {

    void injectMailRuLoginActivity(MailRuLoginActivity activity);
}
