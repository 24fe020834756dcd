/*
 * Defines the app's features as shared constants, each holding an array of
 * FeatureRequirement<Context> checks. isAvailable copies its untyped arguments into a Context
 * array and asks the requirements in order, stopping at the first that fails. A feature built with
 * no requirements is therefore available for every account. Requirements that need a Context read
 * it from the arguments, e.g. through getFirstParam, so callers must pass one for such features.
 */
package ru.pelraro.logic.content;

import android.content.Context;

import java.util.Arrays;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.feature.requirements.AccountWithOAuthRequirement;
import ru.pelraro.logic.content.feature.requirements.AliasesRequirement;
import ru.pelraro.logic.content.feature.requirements.AuthTypeChangeRequirement;
import ru.pelraro.logic.content.feature.requirements.ChangePasswordEnableRequirement;
import ru.pelraro.logic.content.feature.requirements.CheckBoundAccsRequirement;
import ru.pelraro.logic.content.feature.requirements.CollectorsRequirement;
import ru.pelraro.logic.content.feature.requirements.ExternalAccountRequirement;
import ru.pelraro.logic.content.feature.requirements.GmailAccountRequirement;
import ru.pelraro.logic.content.feature.requirements.MetaThreadToMyselfRequirement;
import ru.pelraro.logic.content.feature.requirements.MiniAppsCatalogEnabledRequirement;
import ru.pelraro.logic.content.feature.requirements.MiniappsEnabledRequirement;
import ru.pelraro.logic.content.feature.requirements.PhoneNumberRequirement;
import ru.pelraro.logic.content.feature.requirements.TransactionCategoryRequirement;
import ru.pelraro.logic.content.feature.requirements.VkIdBindEmailInSettingsRequirement;

/**
 * The app's features, each available for an account when all its requirements hold. They are
 * asked through DataManager.isFeatureAvailable or MailboxContext.isFeatureAvailable with a Context.
 */
public class MailFeature extends BaseMailFeature {

    /**
     * Each of these constants wraps a single requirement class, and its rule lives in that class.
     */
    public static final MailFeature ACCOUNT_WITH_OAUTH = new MailFeature(new AccountWithOAuthRequirement());
    public static final MailFeature ALIASES = new MailFeature(new AliasesRequirement());
    public static final MailFeature AUTH_TYPE_CHANGE = new MailFeature(new AuthTypeChangeRequirement());
    public static final MailFeature CHANGE_PASSWORD = new MailFeature(new ChangePasswordEnableRequirement());
    public static final MailFeature CHECK_BOUND_ACCOUNTS = new MailFeature(new CheckBoundAccsRequirement());
    public static final MailFeature COLLECTORS = new MailFeature(new CollectorsRequirement());
    public static final MailFeature EXTERNAL_ACCOUNT = new MailFeature(new ExternalAccountRequirement());
    public static final MailFeature GMAIL_ACCOUNT = new MailFeature(new GmailAccountRequirement());
    public static final MailFeature META_THREAD_TO_MYSELF = new MailFeature(new MetaThreadToMyselfRequirement());
    public static final MailFeature MINI_APPS_CATALOG = new MailFeature(new MiniAppsCatalogEnabledRequirement());
    public static final MailFeature MINIAPPS = new MailFeature(new MiniappsEnabledRequirement());
    public static final MailFeature PHONE_NUMBER = new MailFeature(new PhoneNumberRequirement());
    public static final MailFeature TRANSACTION_CATEGORY = new MailFeature(new TransactionCategoryRequirement());
    public static final MailFeature VK_ID_BIND_EMAIL_IN_SETTINGS = new MailFeature(new VkIdBindEmailInSettingsRequirement());

    /**
     * The user profile that the mail server keeps: accounts that it serves over HTTP.
     */
    public static final MailFeature USER_DATA = new MailFeature(new FeatureRequirement<Context>() {
        // Ignores the Context arguments.
        @Override
        public boolean isAvailable(MailboxContext mailboxContext, Context... params) {
            // True only for an account whose profile exists and uses HTTP transport. A null
            // profile yields false instead of a NullPointerException, because the null check runs
            // first.
            return mailboxContext.getProfile() != null
                    && mailboxContext.getProfile().getTransportType() == MailboxProfile.TransportType.HTTP;
        }
    });
    // Features with no requirement: every account has them.
    public static final MailFeature PERSONAL_DATA = new MailFeature();
    public static final MailFeature PULSE_FEED = new MailFeature();
    public static final MailFeature THEME_PICKER = new MailFeature();
    public static final MailFeature THREADS = new MailFeature();
    public static final MailFeature SEARCH_SUGGESTIONS = new MailFeature();
    public static final MailFeature ATTACHMENTS_SEARCH = new MailFeature();

    /**
     * With no constructor arguments this is an empty array, so the loop in isAvailable does
     * nothing.
     */
    private final FeatureRequirement<Context>[] requirements;

    @SafeVarargs
    public MailFeature(FeatureRequirement<Context>... requirements) {
        // Keeps the array as passed, without copying it.
        this.requirements = requirements;
    }

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Object... args) {
        // An argument that is not a Context makes copyOf throw ArrayStoreException. With no
        // arguments the array is empty, and a requirement that reads params[0] throws
        // ArrayIndexOutOfBoundsException.
        Context[] contexts = Arrays.copyOf(args, args.length, Context[].class);
        // Stops at the first failing requirement, so later ones are never asked. For example,
        // USER_DATA for an account with non-HTTP transport returns false here.
        for (FeatureRequirement<Context> requirement : requirements) {
            if (!requirement.isAvailable(mailboxContext, contexts)) {
                return false;
            }
        }
        // Reached when every requirement held, including when there are none.
        return true;
    }
}
