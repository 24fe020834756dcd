/*
 * Each public method builds one event text from a fixed name, plus its arguments where it uses
 * them, and hands it to logEvent. logEvent writes the text at info level through one static log.
 * The class keeps no state, so calls need no order and may come from anywhere. Because every
 * method goes through the protected logEvent, a subclass can route all events elsewhere by
 * overriding that one method.
 */
package ru.pelraro.analytics;

import java.util.Map;

import ru.pelraro.util.log.Log;

/**
 * The app's analytics events. No analytics service is reached from here: each event is written to
 * the log under its name.
 */
public class MailAppAnalytics {

    /**
     * A single static log shared by every instance, so all events carry the same log name
     * whichever instance sent them.
     */
    private static final Log LOG = Log.getLog("MailAppAnalytics");

    /**
     * The single exit point for events; the text is prefixed with "event ".
     */
    protected void logEvent(String name) {
        LOG.i("event " + name);
    }

    /**
     * Events without arguments log exactly their method name, e.g. "event accessErrorProfileNull".
     */
    public void accessErrorProfileNull() {
        logEvent("accessErrorProfileNull");
    }

    public void onPortalModePromoDialogShown() {
        logEvent("onPortalModePromoDialogShown");
    }

    public void onVKIDBindPromoShown() {
        logEvent("onVKIDBindPromoShown");
    }

    public void onVKIDBindPromoClosed() {
        logEvent("onVKIDBindPromoClosed");
    }

    /**
     * The argument follows a space: withSignIn "true" gives "onVKIDBindPromoButtonClick true", and
     * a null argument gives the text "null".
     */
    public void onVKIDBindPromoButtonClick(String withSignIn) {
        logEvent("onVKIDBindPromoButtonClick " + withSignIn);
    }

    public void onVKIDBindPromoSuccessBind(String personalized) {
        logEvent("onVKIDBindPromoSuccessBind " + personalized);
    }

    public void onVKIDBindPromoErrorBind(String personalized) {
        logEvent("onVKIDBindPromoErrorBind " + personalized);
    }

    public void onMarusiaPromoShown() {
        logEvent("onMarusiaPromoShown");
    }

    public void onMarusiaPromoConfirmClicked() {
        logEvent("onMarusiaPromoConfirmClicked");
    }

    public void onMarusiaPromoDismissed() {
        logEvent("onMarusiaPromoDismissed");
    }

    public void onXmailMigrationPromoShown(String place) {
        logEvent("onXmailMigrationPromoShown " + place);
    }

    /**
     * Booleans print as true or false, e.g. state false gives "messageListAvatarsState false".
     */
    public void messageListAvatarsState(boolean state) {
        logEvent("messageListAvatarsState " + state);
    }

    public void messageListSnippetsState(boolean state) {
        logEvent("messageListSnippetsState " + state);
    }

    public void pulseFeedOnEmptyStateCheckbox(boolean state) {
        logEvent("pulseFeedOnEmptyStateCheckbox " + state);
    }

    public void onPortalEnableButtonInSettingsShown() {
        logEvent("onPortalEnableButtonInSettingsShown");
    }

    public void onPortalChooseAppsInSettingsShown() {
        logEvent("onPortalChooseAppsInSettingsShown");
    }

    public void threadsCheckboxState(boolean state) {
        logEvent("threadsCheckboxState " + state);
    }

    public void userOptOutView() {
        logEvent("userOptOutView");
    }

    /**
     * Key and value are joined with spaces, e.g. key theme and value dark give
     * "settingsListItemChanged theme dark". Values that contain spaces make the split ambiguous in
     * the log.
     */
    public void settingsListItemChanged(String key, String value) {
        logEvent("settingsListItemChanged " + key + " " + value);
    }

    public void settingsFiltersView() {
        logEvent("settingsFiltersView");
    }

    /**
     * Labels mark each value, e.g. "mobileAdsInitializationResult state=ok description=none".
     */
    public void mobileAdsInitializationResult(String state, String description) {
        logEvent("mobileAdsInitializationResult state=" + state + " description=" + description);
    }

    /**
     * Position 2 gives "folderListActionAppView position=2".
     */
    public void folderListActionAppView(int position) {
        logEvent("folderListActionAppView position=" + position);
    }

    /**
     * The map is printed with its own toString after "missing=". A null map prints "null".
     */
    public void badAdView(String account, String offerId, String reason, String ownerId,
            Map<String, String> missingFields, String login) {
        logEvent("badAdView offerId=" + offerId + " reason=" + reason + " ownerId=" + ownerId + " missing=" + missingFields);
    }

    public void adViewInfo(String account, String offerId, String ownerId, Map<String, String> missingFields,
            String login) {
        logEvent("adViewInfo offerId=" + offerId + " ownerId=" + ownerId + " missing=" + missingFields);
    }

    public void welcomeView() {
        logEvent("welcomeView");
    }

    public void logNewRegistrationClick() {
        logEvent("logNewRegistrationClick");
    }

    /**
     * The text uses shortened labels, e.g. nextButtonClicks appears as "nextClicks=", so log
     * searches must use the short form. Example: 1, 0, 4, false, false, true, true gives
     * "localErrors=1 serverErrors=0 nextClicks=4 …".
     */
    public void onAccountRegistered(int localErrors, int serverErrors, int nextButtonClicks, boolean nameErrors,
            boolean secondNameErrors, boolean suggestedEmailClicked, boolean suggestedEmailUsed) {
        logEvent("onAccountRegistered localErrors=" + localErrors + " serverErrors=" + serverErrors
                + " nextClicks=" + nextButtonClicks + " nameErrors=" + nameErrors + " secondNameErrors=" + secondNameErrors
                + " suggestedEmailClicked=" + suggestedEmailClicked + " suggestedEmailUsed=" + suggestedEmailUsed);
    }

    /**
     * Logged as "registrationError", not under the method name. For example, error timeout gives
     * "registrationError timeout".
     */
    public void processError(String error) {
        logEvent("registrationError " + error);
    }

    /**
     * Logged as "registrationNextClicked", not under the method name.
     */
    public void processNextButtonClicked() {
        logEvent("registrationNextClicked");
    }

    public void showAvatarSourceDialog() {
        logEvent("showAvatarSourceDialog");
    }

    /**
     * Logged as "registrationUnknownError", not under the method name.
     */
    public void showUnknownError() {
        logEvent("registrationUnknownError");
    }

    public void onAfterVkRegOpened() {
        logEvent("onAfterVkRegOpened");
    }

    /**
     * The click value is labelled "click=" and the antispam categories "antispam=".
     */
    public void onCategoryFeedbackPlateClicked(String clickValue, String category, String categoriesAntispam,
            boolean categoryMatching) {
        logEvent("onCategoryFeedbackPlateClicked click=" + clickValue + " category=" + category
                + " antispam=" + categoriesAntispam + " matching=" + categoryMatching);
    }

    public void onCategoryFeedbackPlateShown(String category, String categoriesAntispam, boolean categoryMatching) {
        logEvent("onCategoryFeedbackPlateShown category=" + category + " antispam=" + categoriesAntispam
                + " matching=" + categoryMatching);
    }

    public void onMoreSettingImgClick(boolean showImages) {
        logEvent("onMoreSettingImgClick showImages=" + showImages);
    }

    public void onMailTranslateMenuOptionClicked() {
        logEvent("onMailTranslateMenuOptionClicked");
    }

    /**
     * Name and count follow the event, e.g. "sessionClick inbox 3".
     */
    public void sessionClick(String name, int count) {
        logEvent("sessionClick " + name + " " + count);
    }

    public void onAppearanceClicked() {
        logEvent("onAppearanceClicked");
    }

    /**
     * The state text is appended after a space.
     */
    public void openSettingsAction(String state) {
        logEvent("openSettingsAction " + state);
    }

    public void onMiniappClicked() {
        logEvent("onMiniappClicked");
    }

    public void onVideocallsInMenuClicked() {
        logEvent("onVideocallsInMenuClicked");
    }

    public void onMailboxSettingsClicked() {
        logEvent("onMailboxSettingsClicked");
    }

    public void onPersonalDataClicked() {
        logEvent("onPersonalDataClicked");
    }

    public void onCloudSettingsClicked() {
        logEvent("onCloudSettingsClicked");
    }

    public void onKasperskyOptionClick() {
        logEvent("onKasperskyOptionClick");
    }

    public void onInformationClicked() {
        logEvent("onInformationClicked");
    }

    public void onCleanMasterClicked() {
        logEvent("onCleanMasterClicked");
    }

    /**
     * The place is appended after a space, e.g. "onManageSubscriptionsClicked menu".
     */
    public void onManageSubscriptionsClicked(String place) {
        logEvent("onManageSubscriptionsClicked " + place);
    }

    public void onLoginAndSecurityClicked() {
        logEvent("onLoginAndSecurityClicked");
    }

    public void sendOnHelpClickedAnalytics(String place) {
        logEvent("sendOnHelpClickedAnalytics " + place);
    }

    public void sendCovidClickAnalytics() {
        logEvent("sendCovidClickAnalytics");
    }

    /**
     * The action is appended after a space.
     */
    public void onMigrationMenuItemClicked(String action) {
        logEvent("onMigrationMenuItemClicked " + action);
    }

    public void onNewAgreementSnackbarAction(String email) {
        logEvent("onNewAgreementSnackbarAction");
    }

    public void onShowNewAgreementSnackbar(String email) {
        logEvent("onShowNewAgreementSnackbar");
    }

    public void onAnalyzeDataAgreementShow(String email) {
        logEvent("onAnalyzeDataAgreementShow");
    }

    public void onAnalyzeDataAgreementFail(String email) {
        logEvent("onAnalyzeDataAgreementFail");
    }

    public void onAnalyzeDataAgreementAcceptClick(String email) {
        logEvent("onAnalyzeDataAgreementAcceptClick");
    }

    public void onAnalyzeDataAgreementDeclineClick(String email) {
        logEvent("onAnalyzeDataAgreementDeclineClick");
    }

    public void onAnalyzeDataAgreementMoreDetailsClick(String email) {
        logEvent("onAnalyzeDataAgreementMoreDetailsClick");
    }

    public void onAnalyzeDataAgreementOpenSettingsClick(String email) {
        logEvent("onAnalyzeDataAgreementOpenSettingsClick");
    }

    /**
     * The error text is appended after a space, e.g. "logLogRecordError disk full".
     */
    public void logLogRecordError(String error) {
        logEvent("logLogRecordError " + error);
    }
}
