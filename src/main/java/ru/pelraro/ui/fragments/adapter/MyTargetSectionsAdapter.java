/*
 * Builds the rows of a sectioned list of app-wall banners: section headers, one row per
 * NativeAppwallBanner, and a "more" row. It overrides three view-building methods of
 * AbstractMyTargetSectionsAdapter. A row passed back for reuse is rebound in place. Child views
 * are looked up once per row view and cached in a holder stored in the view's tag. The banner and
 * "more" rows share one layout and holder type, so each bind resets every field it uses.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.banners.NativeAppwallBanner;
import com.vk.qr.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.analytics.MailAppDependencies;

public class MyTargetSectionsAdapter extends AbstractMyTargetSectionsAdapter {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater inflater;

    public MyTargetSectionsAdapter(Context context) {
        // Starts with an empty list, so there are no rows until sections are supplied.
        this(context, new ArrayList<MyTargetSection>());
    }

    public MyTargetSectionsAdapter(Context context, List<MyTargetSection> sections) {
        super(sections, context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * The first call on a fresh view looks up its children and stores the holder in the tag, and
     * later calls return that cached holder. The cast assumes any existing tag was set here, so
     * only banner-layout views may reach this method.
     */
    private BannerViewHolder getBannerViewHolder(View itemView) {
        final Object tag = itemView.getTag();
        if (tag == null) {
            final BannerViewHolder holder = new BannerViewHolder();
            holder.title = (TextView) itemView.findViewById(R.id.text);
            holder.leftIcon = (ImageView) itemView.findViewById(park.outlook.sign.in.client.R.id.left_icon);
            holder.crossPromoIcon = (ImageView) itemView.findViewById(park.outlook.sign.in.client.R.id.icon_crosspromo);
            holder.highlightView = itemView.findViewById(park.outlook.sign.in.client.R.id.icon_highlighted);
            holder.description = (TextView) itemView.findViewById(com.vk.superapp.R.id.description);
            itemView.setTag(holder);
            return holder;
        } else {
            return (BannerViewHolder) tag;
        }
    }

    /**
     * Same tag-caching scheme as the banner holder, but for section header rows.
     */
    private SectionHeaderViewHolder getSectionHeaderViewHolder(View itemView) {
        final Object tag = itemView.getTag();
        if (tag == null) {
            final SectionHeaderViewHolder holder = new SectionHeaderViewHolder();
            holder.title = (TextView) itemView.findViewById(R.id.text);
            holder.rightLabel = (TextView) itemView.findViewById(park.outlook.sign.in.client.R.id.section_right_label);
            holder.adLabel = itemView.findViewById(park.outlook.sign.in.client.R.id.section_ad_label);
            itemView.setTag(holder);
            return holder;
        } else {
            return (SectionHeaderViewHolder) tag;
        }
    }

    /**
     * Layout and icon ids come from overridable methods, so a subclass can change them without
     * touching the binding code.
     */
    @LayoutRes
    protected int getBannerLayoutRes() {
        return park.outlook.sign.in.client.R.layout.folder_list_banner_item;
    }

    @DrawableRes
    protected int getBannerIconRes() {
        return park.outlook.sign.in.client.R.drawable.ic_all_apps;
    }

    @LayoutRes
    protected int getSectionLayoutRes() {
        return park.outlook.sign.in.client.R.layout.folder_list_section_item;
    }

    /**
     * Falls back to the placeholder whenever no bitmap is loaded. For example, an ImageData that
     * is present but has a null bitmap still shows the placeholder.
     */
    private void bindImage(ImageView view, ImageData image) {
        if (image != null && image.getBitmap() != null) {
            view.setImageBitmap(image.getBitmap());
        } else {
            view.setImageResource(park.outlook.sign.in.client.R.drawable.ic_adman_folders_placeholder);
        }
    }

    @Override
    protected View getMoreItemView(int section, MyTargetSection sectionBanner, View itemView, ViewGroup parent) {
        if (itemView == null) {
            // Inflated without a parent.
            itemView = inflater.inflate(getBannerLayoutRes(), null);
        }
        final BannerViewHolder holder = getBannerViewHolder(itemView);
        // The "more" row uses fixed text and the overridable icon. It hides the description with
        // GONE, but hides the highlight and cross-promo icons with INVISIBLE, so those icons still
        // keep their space.
        holder.title.setText(getContext().getString(park.outlook.sign.in.client.R.string.more));
        holder.leftIcon.setImageResource(getBannerIconRes());
        holder.description.setVisibility(View.GONE);
        holder.highlightView.setVisibility(View.INVISIBLE);
        holder.crossPromoIcon.setVisibility(View.INVISIBLE);
        return itemView;
    }

    @Override
    protected View getBannerView(int position, NativeAppwallBanner banner, View itemView, ViewGroup parent) {
        if (itemView == null) {
            itemView = inflater.inflate(getBannerLayoutRes(), null);
        }
        final BannerViewHolder holder = getBannerViewHolder(itemView);
        holder.title.setText(banner.getTitle());
        // The description is collapsed when it is null or empty and shown otherwise, because a
        // reused row may still be hidden from an earlier bind.
        holder.description.setVisibility(TextUtils.isEmpty(banner.getDescription()) ? View.GONE : View.VISIBLE);
        holder.description.setText(banner.getDescription());
        bindImage(holder.leftIcon, banner.getIcon());
        // The highlight appears only for a highlighted banner without a cross-notification icon.
        // For example, highlighted plus an icon gives highlight INVISIBLE and cross-promo VISIBLE,
        // so the two are never shown together.
        holder.highlightView.setVisibility(banner.isItemHighlight() && banner.getCrossNotifIcon() == null ? View.VISIBLE : View.INVISIBLE);
        holder.crossPromoIcon.setVisibility(banner.getCrossNotifIcon() == null ? View.INVISIBLE : View.VISIBLE);
        bindImage(holder.crossPromoIcon, banner.getCrossNotifIcon());
        // Reported on every bind with the banner's position, so a row scrolled back into view is
        // reported again.
        MailAppDependencies.analytics(getContext()).folderListActionAppView(position);
        return itemView;
    }

    @Override
    protected View getSectionView(int section, MyTargetSection sectionBanner, View itemView, ViewGroup parent) {
        if (itemView == null) {
            // Unlike banner rows, header rows are inflated against the parent without being
            // attached.
            itemView = inflater.inflate(getSectionLayoutRes(), parent, false);
            itemView.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                        }

                    });
        }
        final SectionHeaderViewHolder holder = getSectionHeaderViewHolder(itemView);

        holder.title.setText(sectionBanner.getTitle());
        // The "new" label is visible only for sections flagged as new; otherwise it is GONE.
        holder.rightLabel.setVisibility(sectionBanner.isNew() ? View.VISIBLE : View.GONE);
        String text = getContext().getResources().getText(park.outlook.sign.in.client.R.string.adman_new).toString();
        // Upper-cases only the first character of the resource text, so "new" becomes "New". This
        // is recomputed on every header bind.
        text = text.substring(0, 1).toUpperCase() + text.substring(1);
        holder.rightLabel.setText(text);
        // The ad label is shown on every section header.
        holder.adLabel.setVisibility(View.VISIBLE);
        return itemView;
    }

    /**
     * Caches child views of the shared banner/"more" layout.
     */
    private static class BannerViewHolder {
        TextView title;
        ImageView leftIcon;
        ImageView crossPromoIcon;
        TextView description;
        View highlightView;
    }

    /**
     * Caches child views of a section header row.
     */
    private static class SectionHeaderViewHolder {
        TextView title;
        TextView rightLabel;
        View adLabel;
    }

}
