/*
 * Adjusts the registration screen. The agreement URL comes from the license-agreement config when
 * that value is non-empty and otherwise from the parent. After the parent builds the view, the
 * background picture is loaded from the network with a placeholder colour.
 */
package ru.pelraro.ui.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.pelraro.dependencies.AppModuleEntryPoint;
import ru.pelraro.mailapp.R;
import ru.pelraro.registration.ui.DoregistrationFragment;
import ru.pelraro.ui.BackgroundFromNetworkSetter;

public class MailRuDoregistrationFragment extends DoregistrationFragment {

	@Override
	protected String getUserAgreementUrl() {
		String agreementUrl = AppModuleEntryPoint.getLicenseAgreementConfigRepository(getContext()).getAgreementUrl();

		// A null config URL and an empty one both fall back to the parent's URL.
		return TextUtils.isEmpty(agreementUrl)
				? super.getUserAgreementUrl()
				: agreementUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ImageView pictureView = (ImageView) view.findViewById(R.id.picture_background);
		BackgroundFromNetworkSetter.create(getActivity(), pictureView, ru.pelraro.uikit.R.color.bg_placeholder).setBackground();
		return view;
	}
}
