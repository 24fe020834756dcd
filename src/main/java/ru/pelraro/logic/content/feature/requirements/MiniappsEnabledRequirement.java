/*
 * Decides whether mini apps are enabled for the current mailbox. isAvailable fetches the
 * configuration through Locator, and isMiniappsEnabled combines six conditions with AND. They are:
 * super appkit on in the social login config, the miniapp configuration enabled, a non-empty
 * cached miniapp list, a supported installation per InstallationChecker, an account type of
 * REGULAR, SOCIAL or EXTERNAL, and a two-factor flag that is present and not "true". Any exception
 * during these lookups denies the feature.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.miniapp.MiniappConfigurationKt;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.InstallationChecker;
import ru.pelraro.utils.Locator;

public class MiniappsEnabledRequirement extends FeatureRequirement<Context> {

    private static final Log log = Log.getLog("MiniappsEnabledRequirement");

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);
        return isMiniappsEnabled(mailboxContext, context, Locator.from(context).locate(ConfigurationRepository.class).getConfiguration());
    }

    private boolean isMiniappsEnabled(MailboxContext mailboxContext, Context context, Configuration configuration) {
        try {
            AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
            Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
            String isTwoFactorEnabled = accountManager.getUserData(account, "account_key_two_factor_enabled");
            AccountType accountType = AccountType.from(accountManager.getUserData(account, "account_key_user_type"));
            boolean isSuperAppKitEnabled = configuration.getSocialLoginConfig().isSuperAppkitEnabled();
            boolean isFeatureTurnOn = MiniappConfigurationKt.getMiniappConfiguration().isEnabled();
            // An enabled configuration with an empty miniapp list still yields false.
            boolean isCachedMiniAppsEnabled = !MiniappConfigurationKt.getMiniappConfiguration().getMiniapps().isEmpty();
            boolean isCorrectBuildFlavour = InstallationChecker.isSupportedInstallation(context);
            // This is the same account type set as the catalog requirement; BIZ, PDD and any other
            // type are excluded.
            boolean isCorrectAccountType = accountType == AccountType.REGULAR || accountType == AccountType.SOCIAL || accountType == AccountType.EXTERNAL;
            // a missing two-factor flag counts as not disabled
            boolean isTwoFactorAuthDisabled = isTwoFactorEnabled != null && !isTwoFactorEnabled.equals("true");
            // Every value is fetched before this conjunction, so all lookups run even when the
            // first check fails. For example, a REGULAR account with two-factor "false" but super
            // appkit off gives false.
            return isSuperAppKitEnabled &&
                    isFeatureTurnOn &&
                    isCachedMiniAppsEnabled &&
                    isCorrectBuildFlavour &&
                    isCorrectAccountType &&
                    isTwoFactorAuthDisabled;
        } catch (Exception e) {
            // The failure is logged and the feature is treated as disabled.
            log.e("checkRequirement failed", e);
            return false;
        }
    }
}
