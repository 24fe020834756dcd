/*
 * Runs a welcome screen built as a sequence of steps. A tutorial configurator picks each fragment
 * factory in turn, which sets the action-bar title and whether the create-account link is visible,
 * and shows the factory's fragment in one container; when no factory remains, the activity ends
 * with RESULT_OK. Two side paths can interrupt the sequence: a reg-share fragment shown after a
 * successful registration, and a Smart Lock credential save made through a GoogleApiClient. A
 * connection failure, the save status and the resolution result each call onSmartlockAnswered. The
 * nextStepAfterSave flag makes the next step wait for that answer when a login suggestion starts
 * the save. Every ending passes through a notification-permission check before finish.
 */
package ru.pelraro.ui.welcome;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

import park.outlook.sign.in.client.R;
import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.LoginSuggestFragment;
import ru.pelraro.auth.LoginSuggestFragmentAccessor;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.ui.BackgroundFromNetworkSetter;
import ru.pelraro.ui.BaseMailActivity;
import ru.pelraro.ui.NotificationPermissionActivity;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.auth.LoginSuggestSettingsImpl;
import ru.pelraro.ui.fragments.mailbox.PerformanceMonitor;
import ru.pelraro.ui.fragments.mailbox.RegShareFragment;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.ui.fragments.tutorial.permissions.PermissionsFragment;
import ru.pelraro.ui.fragments.tutorial.permissions.TutorialStepsHolder;
import ru.pelraro.ui.settings.ProtectionSettingsActivity;
import ru.pelraro.ui.welcome.factory.FragmentFactory;
import ru.pelraro.util.BuildVariantHelper;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.Locator;

@LogConfig(logLevel = Level.D, logTag = "WelcomeActivity")
public class WelcomeActivity extends BaseMailActivity implements PermissionsFragment.PermissionGrantListener, LoginSuggestFragment.LoginSuggestInterface, RegShareFragment.RegShareActivity, ResultCallback<Status>, LoginSuggestFragment.LoginSuggestSettingsSelector {

	private static final Log LOG = Log.getLog(WelcomeActivity.class);
	/**
	 * Replaced on each connectCredentialsClient call and disconnected both there and in onDestroy;
	 * it stays null until the first save is attempted.
	 */
	private GoogleApiClient googleApiClient;
	/**
	 * Built in onCreate before any step is shown, since every showNextWelcomeStep call reads it.
	 */
	private TutorialConfigurator tutorialConfigurator;
	/** Set while a signed-in suggestion's Smart Lock save is under way: its answer goes on to the next step. */
	private boolean nextStepAfterSave;

	/**
	 * The container is shown only when registration is enabled, not hidden, and the caller asks
	 * for it. For example, visible=true with registration hidden still gives GONE. A layout
	 * without the container makes this a no-op.
	 */
	private void updateCreateAccountVisibility(boolean visible) {
		View createAccountContainer = findViewById(R.id.welcome_create_account_container);
		if (createAccountContainer == null) {
			return;
		}
		Configuration configuration = ConfigurationRepository.from(this).getConfiguration();

		boolean createAccountVisibility = configuration.isRegistrationEnabled() && visible && !configuration.isRegistrationHidden();
		createAccountContainer.setVisibility(createAccountVisibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * The permission activity is started just before finish, so it comes up as this screen closes;
	 * finish is called either way.
	 */
	private void finishOrRequestNotificationPermission() {
		if (Permission.POST_NOTIFICATIONS.shouldBeRequested(WelcomeActivity.this)) {
			startActivity(new Intent(WelcomeActivity.this, NotificationPermissionActivity.class));
		}
		finish();
	}

	/**
	 * The action resolves only within this app's package, and the extra marks the welcome screen
	 * as the source of the registration.
	 */
	private Intent createRegistrationIntent() {
		return new Intent()
				.setAction("ru.pelraro.auth.REGISTRATION")
				.putExtra("extra_registration_from", "Welcome")
				.setPackage(getPackageName())
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	/**
	 * isShown also requires every ancestor to be visible, so a container inside a hidden parent
	 * counts as not shown.
	 */
	private boolean isCreateAccountContainerShown() {
		View container = findViewById(R.id.welcome_create_account_container);
		return container != null && container.isShown();
	}

	/**
	 * On a fresh start the intent extra decides. After recreation the flag saved by
	 * onSaveInstanceState decides, so a reg-share step closed before rotation is not shown again.
	 */
	private boolean shouldShowRegShare(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return getIntent().hasExtra("show_reg_share")
					&& getIntent().getBooleanExtra("show_reg_share", false);
		} else {
			return savedInstanceState.getBoolean("show_reg_share");
		}
	}

	/**
	 * Used by Back and Up when reg share is not open.
	 */
	private void cancelAndFinish() {
		setResult(RESULT_CANCELED);
		finishOrRequestNotificationPermission();
	}

	/**
	 * Any earlier client is disconnected before a new one is built, so repeated saves do not leave
	 * two connections open. getAccountKeyFromIntent is read here, so the key extra must already be
	 * set, or this throws IllegalArgumentException.
	 */
	private void connectCredentialsClient() {
		if (googleApiClient != null) {
			googleApiClient.disconnect();
		}
		googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
				.addConnectionCallbacks(new ConnectionCallbacksImpl(getApplicationContext(), this, getAccountKeyFromIntent()))
				.addOnConnectionFailedListener(new OnConnectionFailedListenerImpl(this))
				.addApi(Auth.CREDENTIALS_API).build();
		// connect is asynchronous: its answer comes later through the two listener classes, which
		// hold the activity only weakly.
		googleApiClient.connect();
	}

	/**
	 * Each step replaces the previous one under one fixed tag. commitAllowingStateLoss lets a step
	 * change made from a late callback, such as a Smart Lock answer, go through even after the
	 * state has been saved.
	 */
	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(com.vk.auth.client.R.id.fragment_container, fragment, "ordered_fragment_tag")
				.commitAllowingStateLoss();
	}

	/**
	 * The current factory is worked out from the fragment manager, so this must run after the
	 * previous step's fragment is in place. With no next factory, the whole flow ends as
	 * successful.
	 */
	private void showNextWelcomeStep() {
		FragmentFactory currentFactory = tutorialConfigurator.getCurrentFactory(getSupportFragmentManager());
		FragmentFactory nextFactory = tutorialConfigurator.getNextFactory(currentFactory);
		if (nextFactory != null) {
			updateCreateAccountVisibility(nextFactory.shouldShowCreateAccount());
			getSupportActionBar().setTitle(nextFactory.getTitleResId());
			showFragment(tutorialConfigurator.createNextFragment());
		} else {
			setResult(RESULT_OK);
			finishOrRequestNotificationPermission();
		}
	}

	private void showRegShareFragment() {
		RegShareFragment fragment = new RegShareFragment();
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction()
				.replace(R.id.reg_share_fragment, fragment, "reg_share_fragment")
				.commitAllowingStateLoss();
		// Executing the transaction at once means isRegShareFragmentShown already sees the
		// fragment right afterwards, as onCreate relies on.
		fm.executePendingTransactions();
		getSupportActionBar().setTitle(R.string.reg_share_title);
	}

	@Override
	public void showDefaultActivity(ImageView imageView, int background) {
		imageView.setImageResource(R.drawable.avatar_conversation);
	}

	@Override
	public void loadAvatar(ImageView imageView, String url, int background) {
		Locator.from(this)
				.locate(ImageLoaderRepository.class)
				.getLoader(url)
				.load(imageView, null, this, null);
	}

	@Override
	public String getRegFrom() {
		return "Welcome";
	}

	/**
	 * With reg share open, Back only closes it and moves on to the next step. Otherwise the result
	 * is set to cancelled before the default handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (isRegShareFragmentShown()) {
			closeRegShare();
		} else {
			cancelAndFinish();
			super.onBackPressed();
		}
	}

	@Override
	protected void handleActivityResult(RequestCode requestCode, int resultCode, Intent data) {
		super.handleActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CREATE_ACCOUNT:
				// Registration that either succeeds or is cancelled ends the welcome flow as
				// successful. Any other result code leaves this screen open. One that succeeds
				// first offers to share the new address; closing that step goes on to the end.
				if (resultCode == RESULT_OK) {
					showRegShareFragment();
				} else if (resultCode == RESULT_CANCELED) {
					setResult(RESULT_OK);
					finishOrRequestNotificationPermission();
				}
				break;

			// The result of the Smart Lock resolution started in onResult arrives here: it is logged
			// and the save has answered.
			case SAVE_SMART_LOCK_ACCOUNT:
				if (resultCode == RESULT_OK) {
					LOG.d("Credentials saved");
				} else {
					LOG.d("Canceled by user");
				}
				onSmartlockAnswered();
				break;
		}
	}

	/**
	 * The outcome returns through handleActivityResult as CREATE_ACCOUNT.
	 */
	protected void startCreateAccount() {
		Intent createAccountIntent = createRegistrationIntent();
		startForResult(createAccountIntent, RequestCode.CREATE_ACCOUNT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WelcomeDesignDelegate.create(this).apply();

		// Showing reg share here first makes the isRegShareFragmentShown check below skip the
		// first tutorial step.
		if (shouldShowRegShare(savedInstanceState)) {
			showRegShareFragment();
		}
		BackgroundFromNetworkSetter.prepare(this);
		final ImageView imageView = (ImageView) findViewById(R.id.picture_background);
		BackgroundFromNetworkSetter.create(this, imageView, R.color.bg_placeholder).setBackground();
		findViewById(R.id.welcome_create_account_container).setOnClickListener(new CreateAccountClickListener());

		setupLoginSuggestions(getSettings());

		tutorialConfigurator = new TutorialStepsHolder().createConfigurator(this, "outlook_old");

		// After recreation the fragment manager restores the current step itself, so only the
		// saved create-account visibility is applied again.
		if (savedInstanceState == null) {
			if (!isRegShareFragmentShown()) {
				showNextWelcomeStep();
			}
			// A caller that has the signed-in account gives its key; its save is attempted only on
			// a fresh start.
			if (getIntent().hasExtra("welcome_screen_account_key")) {
				saveToSmartlock();
			}
		} else {
			updateCreateAccountVisibility(savedInstanceState.getBoolean("show_add_account"));
		}
		PerformanceMonitor.from(getApplicationContext())
				.welcomeScreenTrace()
				.start();
		MailAppDependencies.analytics(getApplicationContext()).welcomeView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Up behaves like Back, except that super.onBackPressed is not called.
		if (itemId == android.R.id.home) {
			if (isRegShareFragmentShown()) {
				closeRegShare();
			} else {
				cancelAndFinish();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Portrait is requested again on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onDestroy() {
		if (googleApiClient != null) {
			googleApiClient.disconnect();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are read back by shouldShowRegShare and onCreate.
		outState.putBoolean("show_reg_share", isRegShareFragmentShown());
		outState.putBoolean("show_add_account", isCreateAccountContainerShown());
	}

	private ConfigurationRepository getConfigurationRepository() {
		return Locator.from(this).locate(ConfigurationRepository.class);
	}

	private String getLoginSuggestionsFragmentTag() {
		return getString(R.string.welcome_login_suggestions_fragment_tag);
	}

	/**
	 * Finds the login suggestions fragment by its tag and hands it, possibly null, to the accessor
	 * together with the settings.
	 */
	protected void setupLoginSuggestions(LoginSuggestFragment.LoginSuggestSettings settings) {
		String fragmentTag = getLoginSuggestionsFragmentTag();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
		new LoginSuggestFragmentAccessor(fragment, settings).apply();
	}

	/**
	 * The Smart Lock save is attempted only when the setting allows it, and never in debug builds.
	 * True when it was started.
	 */
	private boolean saveToSmartlock() {
		boolean saveToSmartlockAfterLogin = BaseSettingsActivity.shouldSaveToSmartlockAfterLogin(getApplicationContext());
		boolean isNotDebug = !BuildVariantHelper.isDebugBuild();
		LOG.d("saveToSmartlockAfterLogin = " + saveToSmartlockAfterLogin);
		if (saveToSmartlockAfterLogin && isNotDebug) {
			connectCredentialsClient();
			return true;
		}
		return false;
	}

	/**
	 * A login suggestion was signed in: that account, now the active one, is saved to Smart Lock,
	 * and the next step comes once the save has answered (saved, refused or not connected).
	 */
	@Override
	public void proceedToNextStep() {
		// The active login is stored as the key extra, so getAccountKeyFromIntent can read it when
		// saveToSmartlock reaches connectCredentialsClient.
		getIntent().putExtra("welcome_screen_account_key", CommonDataManager.from(this).getActiveLogin());
		// This is false when no save was started; in that case the next step follows at once.
		nextStepAfterSave = saveToSmartlock();
		if (!nextStepAfterSave) {
			showNextWelcomeStep();
		}
	}

	/**
	 * Only a save started by proceedToNextStep advances the steps; a save started from onCreate
	 * ends with no step change. Clearing the flag first makes any later answer for the same save
	 * do nothing.
	 */
	private void onSmartlockAnswered() {
		if (nextStepAfterSave) {
			nextStepAfterSave = false;
			showNextWelcomeStep();
		}
	}

	private boolean isRegShareFragmentShown() {
		return getSupportFragmentManager().findFragmentByTag("reg_share_fragment") != null;
	}

	@Override
	public void closeRegShare() {
		FragmentManager fm = getSupportFragmentManager();
		// Callers in this class check isRegShareFragmentShown before calling this.
		Fragment currFragment = fm.findFragmentByTag("reg_share_fragment");
		fm.beginTransaction().remove(currFragment).commitAllowingStateLoss();
		// The removal is executed at once, so the next step is chosen with reg share already gone.
		fm.executePendingTransactions();
		showNextWelcomeStep();
	}

	/**
	 * Throws when the extra is absent. connectCredentialsClient relies on the extra being set,
	 * either checked in onCreate or written by proceedToNextStep.
	 */
	public String getAccountKeyFromIntent() {
		Intent intent = getIntent();
		if (!intent.hasExtra("welcome_screen_account_key")) {
			throw new IllegalArgumentException("account not found");
		} else {
			return intent.getStringExtra("welcome_screen_account_key");
		}
	}

	/**
	 * Called from onConnected once the client is connected; the status comes back to onResult.
	 */
	void saveCredential(Credential credential) {
		Auth.CredentialsApi.save(googleApiClient, credential).setResultCallback(this);
	}

	/**
	 * A failure that has a resolution starts the system dialog and returns early. Its answer
	 * arrives in handleActivityResult as SAVE_SMART_LOCK_ACCOUNT, which calls onSmartlockAnswered
	 * then. Every other outcome counts as answered here.
	 */
	@Override
	public void onResult(@NonNull Status status) {
		if (status.isSuccess()) {
			LOG.d("Credentials saved");
		} else {
			if (status.hasResolution()) {
				try {
					status.startResolutionForResult(this, RequestCode.SAVE_SMART_LOCK_ACCOUNT.id());
					return;
				} catch (IntentSender.SendIntentException e) {
					LOG.d("SendIntentException, Save failed");
				}
			} else {
				LOG.d("Save failed " + ", result = " + status.getStatusMessage() + ", status code = " + status.getStatusCode());
			}
		}
		onSmartlockAnswered();
	}

	@NonNull
	@Override
	public LoginSuggestFragment.LoginSuggestSettings getSettings() {
		return new LoginSuggestSettingsImpl(getConfigurationRepository().getConfiguration());
	}

	/**
	 * A failure to connect counts as an answer, so a pending next step is not left waiting for it.
	 */
	private static class OnConnectionFailedListenerImpl implements GoogleApiClient.OnConnectionFailedListener {

		private final WeakReference<WelcomeActivity> activityRef;

		private OnConnectionFailedListenerImpl(WelcomeActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
			LOG.d("smartlock onConnectionFailed");
			WelcomeActivity activity = activityRef.get();
			if (activity != null) {
				activity.onSmartlockAnswered();
			}
		}
	}

	private static class ConnectionCallbacksImpl implements GoogleApiClient.ConnectionCallbacks {

		/**
		 * This is the application context passed in from connectCredentialsClient, so holding it
		 * strongly does not retain the activity.
		 */
		private final Context context;
		private final WeakReference<WelcomeActivity> activityRef;
		private final String accountName;

		private ConnectionCallbacksImpl(Context context, WelcomeActivity activity, String accountName) {
			this.context = context;
			this.activityRef = new WeakReference<>(activity);
			this.accountName = accountName;
		}

		@Override
		public void onConnected(Bundle bundle) {
			LOG.d("smartlock onConnected");
			WelcomeActivity activity = activityRef.get();
			// Nothing happens when the activity is gone or its UI is unavailable.
			if (activity != null && activity.isUiAvailable()) {
				boolean showSecurity = ProtectionSettingsActivity.shouldShowSecurity(activity);

				// When shouldShowSecurity is true, the save is skipped and counted as answered.
				if (!showSecurity) {
					Credential credential = buildCredential();
					activity.saveCredential(credential);
				} else {
					activity.onSmartlockAnswered();
				}
			}
		}

		@Override
		public void onConnectionSuspended(int i) {
			// A suspension is only logged and does not count as an answer.
			LOG.d("smartlock onConnectionSuspended");
		}

		/**
		 * Reads the stored password for the account with this name from the app's authenticator,
		 * and pairs it with the name as the credential id.
		 */
		private Credential buildCredential() {
			Account account = new Account(accountName, "park.outlook.sign.in.client");
			String accountPassword = Authenticator.from(context).getPassword(account);
			return new Credential.Builder(accountName).setPassword(accountPassword).build();
		}
	}

	private class CreateAccountClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The click is logged before registration starts.
			MailAppDependencies.analytics(WelcomeActivity.this).logNewRegistrationClick();
			startCreateAccount();
		}
	}

	/**
	 * Granting a permission on a permission step moves on to the next step.
	 */
	@Override
	public void onPermissionGranted() {
		showNextWelcomeStep();
	}
}
