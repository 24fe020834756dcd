package ru.pelraro.registration.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import park.outlook.sign.in.client.R;
import ru.pelraro.ui.registration.RegistrationPhoneActivity;

/**
 * The registration step that shows the user agreement which a new account accepts, over the
 * sign-in screens' background; tapping the agreement opens its address, continue goes on to the
 * phone step.
 */
public class DoregistrationFragment extends Fragment {

    /** The app's own agreement; a subclass may name another one. */
    protected String getUserAgreementUrl() {
        return getString(R.string.user_agreement_url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.doregistration_fragment, container, false);
        view.findViewById(R.id.doregistration_agreement).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getUserAgreementUrl()))));
        view.findViewById(R.id.doregistration_continue).setOnClickListener(v ->
                ((RegistrationPhoneActivity) requireActivity()).showPhoneStep());
        return view;
    }
}
