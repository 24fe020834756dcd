/*
 * The launcher: shows the splash (its layout with the icon and the video) and then opens the
 * app's next screen. It also receives the app's deeplinks and hands them to the deeplink extractor.
 */
package ru.pelraro.mailapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import park.outlook.sign.in.client.R;
import ru.pelraro.deeplink.DeeplinkExtractor;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SplashScreenCompat(false, this, R.layout.splash_screen, R.id.splash_icon, R.id.splash_video)
                .showContent(() -> kotlin.Unit.INSTANCE);
        DeeplinkExtractor.from(this).extract(getIntent());
    }
}
