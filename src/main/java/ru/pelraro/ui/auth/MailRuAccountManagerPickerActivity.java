/*
 * Customises the account picker screen. Resources always come from the application context, and
 * dynamic strings are installed before the parent's onCreate runs. After that, the background
 * picture view is loaded from the network with a placeholder colour.
 */
package ru.pelraro.ui.auth;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

import ru.pelraro.auth.AccountManagerPickerActivity;
import ru.pelraro.config.translations.DynamicStringsFactoryInstaller;
import ru.pelraro.mailapp.R;
import ru.pelraro.ui.BackgroundFromNetworkSetter;

public class MailRuAccountManagerPickerActivity extends AccountManagerPickerActivity {

	@Override
	public Resources getResources() {
			// Returns the application's resources rather than the activity's own.
			return getApplicationContext().getResources();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			DynamicStringsFactoryInstaller.install(this);
			super.onCreate(savedInstanceState);

			ImageView pictureView = (ImageView) findViewById(R.id.picture_background);
			BackgroundFromNetworkSetter.create(this, pictureView, ru.pelraro.uikit.R.color.bg_placeholder).setBackground();
		}
}
