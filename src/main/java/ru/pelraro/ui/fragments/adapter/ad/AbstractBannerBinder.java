/*
 * Binds one AdvertisingBanner to a reusable view holder of type T, with subclasses supplying the
 * banner-specific content. The constructor reads the divider setting and the mailbox login once.
 * bind() then records the holder, lets the subclass fill it, runs the stylist and content-provider
 * pipelines and sets divider visibility, in that order. Subclasses can override hooks for
 * readiness, ad-choice, tracking and resources. sendAdViewAnalytics reports view events together
 * with a MissingFieldsInfo built by createMissingFieldsInfo().
 */
package ru.pelraro.ui.fragments.adapter.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.vk.search.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.ad.AdLocation;
import ru.pelraro.data.entities.ad.AdsProvider;
import ru.pelraro.data.entities.ad.AdvertisingBanner;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.ui.fragments.adapter.ad.google.GoogleNativeBannerHolder;
import ru.pelraro.ui.fragments.adapter.ad.style.BannerStylistPipeline;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;

public abstract class AbstractBannerBinder<T extends BannersAdapterOld.BannerHolder> {
    @NonNull
    private final Context context;
    @NonNull
    private final AdvertisingBanner banner;
    @NonNull
    private AdLocation.Type adLocationType;
    /**
     * Holds the holder from the last bind() call, and is null before the first bind and after
     * unbind() or clearHolder().
     */
    private T bannerHolder;
    private BannerStylistPipeline stylistPipeline = new BannerStylistPipeline();
    private BannerContentProviderPipeline contentProviderPipeline = new BannerContentProviderPipeline();
    private String mailboxLogin;
    /**
     * Starts true and changes only through the package-private setter below.
     */
    private boolean contentVisible = true;
    private AdChoicePosition adChoicePosition = AdChoicePosition.TOP_RIGHT;

    private final boolean showDivider;

    @NotNull
    protected final OnBannerVisibleListener bannerVisibleListener;

    protected AbstractBannerBinder(@NonNull Context context,
                                   @NonNull AdvertisingBanner banner,
                                   @NonNull AdLocation.Type adLocationType,
                                   @NotNull OnBannerVisibleListener bannerVisibleListener) {
        this.context = context;
        this.banner = banner;
        this.adLocationType = adLocationType;
        // Read once here, so later configuration changes do not affect a binder that already
        // exists.
        showDivider = ConfigurationRepository.from(context).getConfiguration().isBannerDividerEnabled();
        this.bannerVisibleListener = bannerVisibleListener;
        // Captured once at construction and attached to every analytics event this binder sends.
        mailboxLogin = MailboxContextUtil.getLogin(CommonDataManager.from(context).getMailboxContext());
    }

    public void bind(T holder) {
        // clearHolder() only drops the reference. It does not reset any views in the previously
        // bound holder.
        if (bannerHolder != null) {
            clearHolder();
        }
        bannerHolder = holder;
        holder.banner = banner;

        // The holder is stored before fillContent(), so a subclass reading getHolder() inside it
        // gets the new holder. The pipelines run afterwards so they act on the filled views.
        fillContent();

        stylistPipeline.apply(holder);
        contentProviderPipeline.apply(holder);

        updateDivider(holder);
    }

    protected void updateDivider(BannersAdapterOld.BannerHolder holder) {
        View dividerView = holder.rootView.findViewById(R.id.divider);
        // Layouts without a divider view are skipped silently.
        if (dividerView == null) {
            return;
        }
        if (showDivider) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    protected void attachHolderView(ViewGroup v, @NotNull BannersAdapterOld.BaseBannerHolder bannerHolder) {
        // If the content view already sits in v, nothing happens. Otherwise it is first removed
        // from its old parent, because Android throws IllegalStateException when adding a view
        // that still has a parent.
        ViewGroup oldView = (ViewGroup) bannerHolder.contentView.getParent();
        if (oldView != v) {
            if (oldView != null) {
                oldView.removeView(bannerHolder.contentView);
            }
            v.addView(bannerHolder.contentView);
        }
    }

    public void sendAdViewAnalytics(String offerId, String ownerId) {
        MissingFieldsInfo missingFields = createMissingFieldsInfo();
        // The bad-view event goes out only when a reason is set, while adViewInfo is always sent.
        // With the base createMissingFieldsInfo(), the reason is null, so only adViewInfo is sent.
        if (!TextUtils.isEmpty(missingFields.getReason())) {
            MailAppDependencies.analytics(getContext())
                    .badAdView(BaseSettingsActivity.getAnalyticsAccount(getContext()), offerId,
                            missingFields.getReason(), ownerId, missingFields.getMissingFields(), mailboxLogin);
        }
        MailAppDependencies.analytics(getContext()).adViewInfo(BaseSettingsActivity.getAnalyticsAccount(getContext()),
                offerId, ownerId, missingFields.getMissingFields(), mailboxLogin);
    }

    public void unbind() {
        if (bannerHolder != null) {
            clearHolder();
        }
    }

    public int indexOfBanner() {
        int result = 0;
        // Does a linear search with equals() through the banner list of this banner's own content.
        // It returns a zero-based index, for example 2 if the banner is third, or -1 if the banner
        // is absent.
        for (AdvertisingBanner b : banner.getBannersContent().getBanners()) {
            if (b.equals(banner)) {
                return result;
            }
            result++;
        }
        return  -1;
    }

    protected void notifyBannerVisible(BannersAdapterOld.BannerHolder holder) {
        bannerVisibleListener.onBannerVisible(holder);
    }

    protected abstract void fillContent();

    protected abstract String getBannerLabel();

    public void clearHolder() {
        bannerHolder = null;
    }

    protected void recycleGoogleHolder(GoogleNativeBannerHolder holder) {
        holder.recycle();
    }

    /**
     * The method-level type parameter is independent of the class's holder type. A null value adds
     * its name and returns what List.add returns. A non-null value leaves the list unchanged and
     * returns false.
     */
    public <T> boolean addMissingField(List<String> missingFields, T pojo, String name) {
        if (pojo == null) {
            return missingFields.add(name);
        }
        return false;
    }

    /**
     * The base version returns an empty map and a null reason. Subclasses override it to record
     * which fields are missing.
     */
    protected MissingFieldsInfo createMissingFieldsInfo() {
        return new MissingFieldsInfo();
    }

    protected BannerStylistPipeline getStylistPipeline() {
        return stylistPipeline;
    }

    public void onHolderBound(BannersAdapterOld.BannerHolder holder) {
    }

    public void onRecycled() {
    }

    public boolean isAdChoiceEnabled() {
        return true;
    }

    public void setAdChoicePosition(AdChoicePosition adChoicePosition) {
        this.adChoicePosition = adChoicePosition;
    }

    void setContentVisible(boolean visible) {
        contentVisible = visible;
    }

    public boolean isContentVisible() {
        return contentVisible;
    }

    /**
     * Default hooks like this one return fixed values, and subclasses override them to change
     * readiness, ad-choice and tracking behaviour.
     */
    public boolean isBannerReady() {
        return true;
    }

    protected boolean isTrackingEnabled() {
        return true;
    }

    public String getMailboxLogin() {
        return mailboxLogin;
    }

    public AdChoicePosition getAdChoicePosition() {
        return adChoicePosition;
    }

    @StringRes
    protected int getAdvertisingLabelRes() {
        // The resource getters return fixed defaults that subclasses can override to restyle the
        // banner.
        return park.outlook.sign.in.client.R.string.advertising;
    }

    @DrawableRes
    protected int getBackgroundRes() {
        return park.outlook.sign.in.client.R.drawable.selectable_item_bg_border;
    }

    @DrawableRes
    protected int getButtonBackgroundRes() {
        return park.outlook.sign.in.client.R.drawable.banner_button_bg;
    }

    protected BannerContentProviderPipeline getContentProviderPipeline() {
        return contentProviderPipeline;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public int getMediationPosition() {
        return banner.getCurrentMediationPosition();
    }

    protected AdsProvider getProvider() {
        return banner.getCurrentProvider();
    }

    public T getHolder() {
        return bannerHolder;
    }

    @NonNull
    public AdvertisingBanner getBanner() {
        return banner;
    }

    public void onHolderAttached(T holder) {
    }

    @NonNull
    public AdLocation.Type getLocationType() {
        return adLocationType;
    }

    /**
     * Maps field names to the text of a Boolean, that is "true" or "false". Writing the same field
     * again replaces the earlier value.
     */
    public static class MissingFieldsInfo {
        private Map<String, String> missingFields = new HashMap<>();

        private String reason;

        public Map<String, String> getMissingFields() {
            return missingFields;
        }

        public String getReason() {
            return reason;
        }

        public void putMissingField(String fieldName, Boolean isMissing) {
            // The value is converted with toString(), so a null isMissing throws
            // NullPointerException.
            missingFields.put(fieldName, isMissing.toString());
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
