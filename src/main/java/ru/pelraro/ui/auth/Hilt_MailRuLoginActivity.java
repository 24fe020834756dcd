/*
 * Injects the login activity's dependencies once a context becomes available: the constructor
 * registers a listener, and that listener calls inject. The injected flag lets the component
 * injection run only the first time, so any later call to inject does nothing.
 */
package ru.pelraro.ui.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.auth.LoginActivity;

abstract class Hilt_MailRuLoginActivity extends LoginActivity {
  private boolean injected = false;

  Hilt_MailRuLoginActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }


  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MailRuLoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMailRuLoginActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
