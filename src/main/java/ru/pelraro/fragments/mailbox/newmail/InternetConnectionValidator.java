/*
 * Validator that ignores its input and passes only while NetworkUtils reports an internet
 * connection; otherwise it returns the restore-internet message.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.content.Context;

import park.outlook.sign.in.client.R;

import ru.pelraro.utils.NetworkUtils;
import ru.pelraro.registration.validator.UserDataValidator;

public class InternetConnectionValidator extends UserDataValidator<Void> {

    private static final long serialVersionUID = 4412187425005945218L;

    /**
     * Marked transient, so the Context is left out of any serialized form of the validator.
     */
    private final transient Context context;

    public InternetConnectionValidator(Context context) {
        this.context = context;
    }

    @Override
    public Result getValidationResult(Void email) {
        boolean internetAvailable = NetworkUtils.hasInternetConnection(context);
        return (internetAvailable) ? new OkResult() : new ResStrResult(R.string.mapp_restore_inet);
    }

}
