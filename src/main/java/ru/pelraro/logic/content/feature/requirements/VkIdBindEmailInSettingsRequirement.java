/*
 * Combines a config flag, the absence of vk and esia bindings, and shared account conditions to
 * decide availability. isAvailable first runs isVkIdBindAllowed, which requires
 * getVkBindInSettingsConfig().isEnabled() and both binding flags reading "false". Only after that
 * does it call RequirementsUtils.checkAccountConditions with the same configuration and a
 * CommonDataManager. The && short-circuit means the shared account checks are skipped whenever
 * this class's own checks fail.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.config.ConfigurationWithRawData;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

public class VkIdBindEmailInSettingsRequirement extends FeatureRequirement<Context> {

    private static final Log log = Log.getLog("VKIDBindEmailPromoEnabledRequirement");

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);
        ConfigurationWithRawData configRepo = Locator.from(context).locate(ConfigurationRepository.class).getConfiguration();
        CommonDataManager commonDataManager = CommonDataManager.from(context);
        return isVkIdBindAllowed(mailboxContext, context, configRepo) && RequirementsUtils.checkAccountConditions(context, mailboxContext, configRepo, commonDataManager);
    }

    private boolean isVkIdBindAllowed(MailboxContext mailboxContext, Context context, Configuration configuration) {
        try {
            boolean isFeatureTurnOn = configuration.getVkBindInSettingsConfig().isEnabled();
            log.d("Vk bind email in settings feature turn on: " +
                    "isFeatureTurnOn = " + isFeatureTurnOn);
            // Returning before the account manager is touched means a disabled flag never depends
            // on the account data.
            if (!isFeatureTurnOn) {
                return false;
            }
            AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
            Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
            // Each flag must read exactly "false"; a null value throws on equals and is caught,
            // giving false.
            boolean noBoundToVk = accountManager.getUserData(account, "account_key_bound_to_vk").equals("false");
            boolean noBoundToEsia = accountManager.getUserData(account, "account_key_bound_to_esia").equals("false");
            // Both must be unbound; for example, vk "false" with esia "true" gives false.
            boolean noBoundAccounts = noBoundToVk && noBoundToEsia;
            log.d("VK ID bind email in settings feature requirements: \n" +
                    "haveNoBoundToVk == " + noBoundToVk + "\n" +
                    "haveNoBoundToEsia == " + noBoundToEsia + "\n");
            return noBoundAccounts;
        } catch (Exception e) {
            // Unlike the early returns above, the catch falls through to the final return false.
            log.e("checkRequirement failed", e);
        }
        return false;
    }
}
