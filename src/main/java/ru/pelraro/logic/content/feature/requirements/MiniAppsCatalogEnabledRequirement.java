/*
 * Decides whether the mini apps catalog is offered. isAvailable gathers the social login config
 * through Locator, the catalog usage mode and the account manager wrapper, then passes them to
 * isCatalogEnabled. That method requires four things: catalog usage allowed, super appkit enabled,
 * an account type of REGULAR, SOCIAL or EXTERNAL, and a two-factor flag that is present and not
 * "true". isCatalogUsageAllowed opens the catalog to everyone under ENABLED_FOR_ALL_USERS, or only
 * to VK Connect users under ENABLED_FOR_SIGNED_IN_VK_CONNECT_USERS. isVkConnectUser supplies that
 * identity test.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import com.vk.auth.main.VkClientAuthLib;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.miniapp.MiniAppsCatalogConfigurationKt;
import ru.pelraro.miniapp.MiniAppsCatalogUsage;
import ru.pelraro.util.BuildVariantHelper;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;
import ru.pelraro.utils.streams.StringUtils;

public class MiniAppsCatalogEnabledRequirement extends FeatureRequirement<Context> {

    private static final Log log = Log.getLog("MiniAppsCatalogEnabledRequirement");

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);
        Configuration.SocialLoginConfig socialLoginConfig = Locator.from(context).locate(ConfigurationRepository.class).getConfiguration().getSocialLoginConfig();
        MiniAppsCatalogUsage miniAppsCatalogUsage = MiniAppsCatalogConfigurationKt.getMiniAppsCatalogConfiguration().getUsage();
        AccountManagerWrapper accountManagerWrapper = Authenticator.getAccountManagerWrapper(context);
        return isCatalogEnabled(mailboxContext.getProfile().getLogin(), accountManagerWrapper, socialLoginConfig, miniAppsCatalogUsage);
    }

    private boolean isCatalogEnabled(String login,
                                     AccountManagerWrapper accountManagerWrapper,
                                     Configuration.SocialLoginConfig socialLoginConfig,
                                     MiniAppsCatalogUsage miniAppsCatalogUsage) {
        // The try block covers all the helper calls, so a failure anywhere, including in
        // VkClientAuthLib, yields false rather than propagating.
        try {
            Account account = new Account(login, "park.outlook.sign.in.client");
            String isTwoFactorEnabled = accountManagerWrapper.getUserData(account, "account_key_two_factor_enabled");
            AccountType accountType = AccountType.from(accountManagerWrapper.getUserData(account, "account_key_user_type"));
            boolean isSuperAppKitEnabled = socialLoginConfig.isSuperAppkitEnabled();
            boolean isCorrectAccountType = accountType == AccountType.REGULAR || accountType == AccountType.SOCIAL || accountType == AccountType.EXTERNAL;
            // a missing two-factor flag counts as not disabled
            boolean isTwoFactorAuthDisabled = isTwoFactorEnabled != null && !isTwoFactorEnabled.equals("true");
            boolean isCatalogUsageAllowed = isCatalogUsageAllowed(socialLoginConfig, miniAppsCatalogUsage, accountManagerWrapper, account);
            // All four must hold. A SOCIAL account with the flag "false", super appkit on and
            // usage ENABLED_FOR_ALL_USERS passes; the same account with the flag "true" fails.
            return isCatalogUsageAllowed && isSuperAppKitEnabled && isCorrectAccountType && isTwoFactorAuthDisabled;
        } catch (Exception e) {
            log.e("checkRequirement failed", e);
            return false;
        }
    }

    private boolean isCatalogUsageAllowed(Configuration.SocialLoginConfig socialLoginConfig,
                                          MiniAppsCatalogUsage miniAppsCatalogUsage,
                                          AccountManagerWrapper accountManagerWrapper,
                                          Account account) {
        // VK Connect counts as available when super appkit is enabled or BuildVariantHelper.isVK()
        // is true.
        boolean isVkConnectAvailable = socialLoginConfig.isSuperAppkitEnabled() || BuildVariantHelper.isVK();
        // A user qualifies only when isVkConnectUser holds, connect is available and
        // VkClientAuthLib reports a signed-in session. Because of the && order, isLoggedIn is
        // asked only once the first two are true.
        boolean isUserVkId = isVkConnectUser(accountManagerWrapper, account) && isVkConnectAvailable && VkClientAuthLib.INSTANCE.isLoggedIn();

        boolean isAllowedForAllUsers = miniAppsCatalogUsage == MiniAppsCatalogUsage.ENABLED_FOR_ALL_USERS;
        boolean isAllowedForVkIdUsers = miniAppsCatalogUsage == MiniAppsCatalogUsage.ENABLED_FOR_SIGNED_IN_VK_CONNECT_USERS;
        // Any usage value other than these two gives false for every user.
        return isAllowedForAllUsers || (isAllowedForVkIdUsers && isUserVkId);
    }

    private boolean isVkConnectUser(AccountManagerWrapper accountManagerWrapper,
                                    Account account) {
        String isVkBoundToAccount = accountManagerWrapper.getUserData(account, "account_key_bound_to_vk");
        // The auth type is resolved from the login name alone, with null as the second argument.
        Authenticator.Type type = Authenticator.resolveAuthType(account.name, null);
        // The isEmpty guard keeps a missing flag away from equals, and only the exact string
        // "true" counts.
        boolean isVkConnect = !StringUtils.isEmpty(isVkBoundToAccount) && isVkBoundToAccount.equals("true");
        // Either signal is enough: a VK_CONNECT auth type without the bound flag, or the bound
        // flag with any auth type.
        return type.equals(Authenticator.Type.VK_CONNECT) || isVkConnect;
    }
}
