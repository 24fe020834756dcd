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
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.ui.SlideStackActivity;
import ru.pelraro.deeplink.DeeplinkExtractor;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * The login that the app starts with, e.g. after that account was signed out.
     */
    public static final String EXTRA_LOGIN = "login";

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
     * A signed-in account goes on to the main screen. With none, the welcome screen is next; it
     * comes with the login's screens.
     */
    private void openNextScreen() {
        if (CommonDataManager.from(this).getActiveLogin() != null) {
            startActivity(new Intent(this, SlideStackActivity.class));
            finish();
        }
    }
}
