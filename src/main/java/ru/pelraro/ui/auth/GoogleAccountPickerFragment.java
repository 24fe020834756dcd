/*
 * Lets the user choose an existing device account of one fixed external type, or add a new one,
 * and then starts OAuth authorization for that choice. A ListView shows the accounts through the
 * inner adapter, with an add-account footer below them. A row click goes through
 * selectAccountFromList to authorizeExistingAccount, and the footer button goes through
 * addNewGoogleAccount to startNewAccountAuth. Both paths end in startAuthorization, which passes
 * null as the account name for a new account.
 */
package ru.pelraro.ui.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ru.pelraro.Authenticator.R;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.BaseAuthFragment;
import ru.pelraro.data.entities.MailboxProfileUtils;
import ru.pelraro.util.log.Log;

public class GoogleAccountPickerFragment extends BaseAuthFragment {

	private static final Log LOG = Log.getLog("GoogleAccountPickerFragment");

	static void selectAccountFromList(GoogleAccountPickerFragment fragment, Account account) {
		fragment.authorizeExistingAccount(account);
	}
	
	static void addNewGoogleAccount(GoogleAccountPickerFragment fragment) {
		fragment.startNewAccountAuth();
	}
	
	private static class GoogleAccountsAdapter extends BaseAdapter {
		
		private final Account[] accounts;
		
		private final LayoutInflater inflater;
		
		public GoogleAccountsAdapter(Context context, Account[] accounts) {
			this.accounts = accounts;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// A null array from the account lookup gives an empty list, not an error.
			return accounts == null ? 0 : accounts.length;
		}
		
		@Override
		public Object getItem(int position) {
			return accounts[position];
		}
		
		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the click handler looks items up by position instead.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView != null) {
				view = convertView;
			} else {
				view = inflater.inflate(park.outlook.sign.in.client.R.layout.google_accounts_list_item, parent, false);
			}
				
			TextView accountName = (TextView) view.findViewById(park.outlook.sign.in.client.R.id.google_account_name);
			// Account names are shown in lower case. The account itself is not changed.
			accountName.setText(accounts[position].name.toLowerCase());
			return view;
		}
	}
	
	private Account[] getGoogleAccounts() {
		return Authenticator.getAccountManagerWrapper(getActivity().getApplication()).getExternalAccountsByType("com.google");
	}
	
	private View createAddAccountFooter() {
		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.add_google_account_footer, null);
		footer.findViewById(R.id.add_new_google_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNewGoogleAccount(GoogleAccountPickerFragment.this);
			}
		});
		return footer;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments must not be null here. When it carries add_account_login, prepareAddAccount
		// runs before the view is built.
		if (getArguments().getString("add_account_login") != null) {
			prepareAddAccount();
		}
		View fragmentView = inflater.inflate(R.layout.google_account_picker_activity, container, false);

		final ListView listView = (ListView) fragmentView.findViewById(park.outlook.sign.in.client.R.id.google_accounts_list);
		GoogleAccountsAdapter adapter = new GoogleAccountsAdapter(getActivity(), getGoogleAccounts());

		// The footer is added before setAdapter and marked as selectable. A click on the footer
		// row gives getItemAtPosition the footer's null data, and authorizeExistingAccount ignores
		// a null account.
		listView.addFooterView(createAddAccountFooter(), null, true);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
			                        long id) {
				Account selectedAccount = (Account) listView.getItemAtPosition(position);
				selectAccountFromList(GoogleAccountPickerFragment.this, selectedAccount);
			}
		});
		return fragmentView;
	}

	private void authorizeExistingAccount(Account account) {
		if (account != null) {
			// An account marked as deleted is refused with the default auth error. Any other
			// account is authorized by its name.
			if (MailboxProfileUtils.isAccountDeleted(Authenticator.getAccountManagerWrapper(getActivity().getApplication()), account.name)) {
				LOG.w("GoogleAccountPickerActivity.requestAuthorization(): this account exists and is marked as deleted");
				showError(getString(ru.pelraro.mailapp.R.string.mapp_err_auth_default));
			} else {
				LOG.d("onActivityResult() auth exitsing account");
				startAuthorization(account.name);
			}
		}
	}
	
	private void startNewAccountAuth() {
		LOG.d("onActivityResult() add new google account");

		startAuthorization(null);
	}

	private void startAuthorization(String account) {
		authorize(account, null, Authenticator.Type.OAUTH);
	}

}
