/*
 * The launcher: shows the splash (its layout with the icon and the video) and then opens the
 * app's next screen. It also receives the app's deeplinks and hands them to the deeplink extractor.
 */
package ru.pelraro.mailapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import park.outlook.sign.in.client.R;
import ru.pelraro.auth.LoginActivity;
import ru.pelraro.deeplink.DeeplinkExtractor;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.ui.ErrorInAccountsDialog;
import ru.pelraro.ui.SlideStackActivity;
import ru.pelraro.ui.welcome.WelcomeActivity;

public class SplashScreenActivity extends AppCompatActivity implements ErrorInAccountsDialog.Callback {

    /**
     * The login that the app starts with, e.g. after that account was signed out.
     */
    public static final String EXTRA_LOGIN = "login";

    private static final int REQUEST_WELCOME = 1;

    public static void startWithLogin(Activity activity, String login) {
        activity.startActivity(new Intent(activity, SplashScreenActivity.class).putExtra(EXTRA_LOGIN, login));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SplashScreenCompat(false, this, R.layout.splash_screen, R.id.splash_icon, R.id.splash_video)
                .showContent(() -> {
                    openNextScreen();
                    return kotlin.Unit.INSTANCE;
                });
        DeeplinkExtractor.from(this).extract(getIntent());
    }

    /**
     * A signed-in account goes on to the main screen. With none, the welcome screen comes first
     * (for a result: once it has signed one in, the app goes on), or the sign-in screen with the
     * login that the app was started with. When the accounts can't be read,
     * the user chooses between trying again and leaving.
     */
    private void openNextScreen() {
        String login;
        try {
            login = CommonDataManager.from(this).getActiveLogin();
        } catch (IllegalStateException e) {
            new ErrorInAccountsDialog().show(getSupportFragmentManager(), "error_in_accounts");
            return;
        }
        if (login != null) {
            startActivity(new Intent(this, SlideStackActivity.class));
            finish();
        } else if (getIntent().hasExtra(EXTRA_LOGIN)) {
            startActivityForResult(new Intent(LoginActivity.ACTION_LOGIN).setPackage(getPackageName())
                    .putExtra(LoginActivity.EXTRA_LOGIN, getIntent().getStringExtra(EXTRA_LOGIN)), REQUEST_WELCOME);
        } else {
            startActivityForResult(new Intent(this, WelcomeActivity.class), REQUEST_WELCOME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WELCOME) {
            if (resultCode == RESULT_OK) {
                openNextScreen();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRestartRequested(boolean shouldRestartActivity) {
        if (shouldRestartActivity) {
            finish();
            startActivity(getIntent());
        }
    }
}
