/*
 * Shows a gallery page for an attachment with no inline viewer: a type icon or a rendered
 * extension label, a plate with a tag or badge, and, when the configuration allows, buttons to
 * open or save the file through a cloud app. The presenter built in createPresenter drives the
 * page through the UnknownAttachPresenter.View callbacks, while the base fragment calls the
 * show*State methods and the drawable hooks. collectDrawables must run before buildDrawables,
 * buildDrawablesWithBounds and updateDrawableBounds, because it is the only place that fills
 * previewDrawable and cloudIconDrawable. openInCloudIfAvailable replaces cloudInfo, and cloudInfo
 * then decides the options menu and how openFile opens a file.
 */
package ru.pelraro.ui.attachmentsgallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.config.CloudConfig;
import ru.pelraro.config.FileViewerType;
import ru.pelraro.filemanager.models.MimetypeFactory;
import ru.pelraro.logic.content.AttachmentHelper;
import ru.pelraro.logic.content.FileType;
import ru.pelraro.mailapp.R;
import ru.pelraro.ui.fragments.adapter.AttachMimetypeFactory;
import ru.pelraro.utils.FileUtils;
import ru.pelraro.utils.IntentUtils;
import ru.pelraro.utils.safeutils.PackageManagerUtil;

public class UnknownAttachFragment extends BaseAttachFragment implements UnknownAttachPresenter.View {

    private UnknownAttachPresenter presenter;
    private View unknownFileIconContainer;
    private View attachIconView;
    private Button saveToCloudButton;
    private Drawable cloudIconDrawable;
    private Drawable previewDrawable;
    /**
     * Starts out unable to open in cloud. Only openInCloudIfAvailable replaces it, and the menu
     * methods and openFile read it.
     */
    private OpenAttachmentInCloudInfo cloudInfo = new OpenAttachmentInCloudInfo(false, false);

    /**
     * Maps the attachment's MIME type to a FileType. That FileType supplies both the preview icon
     * in createPreviewDrawable and the regular icon in loadDefaultIcon.
     */
    private FileType getAttachFileType() {
        return new AttachMimetypeFactory().getFileType(AttachmentHelper.getMimeType(getContext(), getAttach()), getActivity());
    }


    /**
     * Places an icon whose size comes from dimension resources at the top-left corner of outRect.
     * The width and height of outRect are ignored. For example, a rect starting at (40, 100) with
     * a 24x24 icon gives (40, 100, 64, 124).
     */
    private Rect computeCloudIconBounds(Rect outRect) {
        final int iconWidth = getResources().getDimensionPixelSize(R.dimen.attach_gallery_cloud_icon_width);
        final int iconHeight = getResources().getDimensionPixelSize(R.dimen.attach_gallery_cloud_icon_height);
        return new Rect(outRect.left, outRect.top, outRect.left + iconWidth, outRect.top + iconHeight);
    }

    private Drawable createPreviewDrawable() {
        final FileType attachFileType = getAttachFileType();
        final int iconResourceId = attachFileType.getPreviewIconRes();
        if (iconResourceId == 0) {
            // No icon for this type: render the default extension view into a bitmap
            final View backgroundView = getPageView().findViewById(R.id.preview_default_extension);
            // The view is made visible before it is drawn so that the bitmap captures it. It must
            // already be laid out, because Bitmap.createBitmap throws when the width or height is
            // zero.
            backgroundView.setVisibility(View.VISIBLE);
            final Bitmap b = Bitmap.createBitmap(backgroundView.getWidth(), backgroundView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            backgroundView.draw(new Canvas(b));
            return new BitmapDrawable(getResources(), b);
        } else {
            return getContext().getDrawable(iconResourceId);
        }
    }

    /**
     * Centers a box as wide as attachIconView horizontally in outRect and gives it
     * attachIconView's height. For example, an outRect 300 wide and an icon 100 wide leave 100 on
     * each side. Unless the MIME type is one drawn without a margin, the box is then shifted down
     * by the top-margin dimension.
     */
    private Rect computeAttachIconBounds(Rect outRect) {
        final int width = attachIconView.getWidth();
        final int left = Math.round((outRect.width() - width) / 2f);
        final Rect attachmentIconRect = new Rect(outRect.left + left, outRect.top, outRect.right - left, outRect.top + attachIconView.getHeight());
        if (!(MimetypeFactory.isIconWithoutMargin(AttachmentHelper.getMimeType(getContext(), getAttach()), getActivity()))) {
            final int margin = getResources().getDimensionPixelSize(R.dimen.attach_gallery_icon_top_margin);
            attachmentIconRect.offset(0, margin);
        }
        return attachmentIconRect;
    }

    /**
     * Uses the attachment_icon view's height as both width and height, giving a square centered at
     * the top of outRect. Math.round rounds a half pixel up, so a 301-wide rect with a 100 icon
     * gives left 101 and a box 99 wide.
     */
    private Rect computeAttachmentIconBounds(Rect outRect) {
        final int width = getPageView().findViewById(R.id.attachment_icon).getHeight();
        final int left = Math.round((outRect.width() - width) / 2f);
        return new Rect(outRect.left + left, outRect.top, outRect.right - left, outRect.top + width);
    }

    @SuppressWarnings("UnusedParameters")
    private void onOpenInCloudClick(View view) {
        getPresenter().onOpenInCloudClicked();
    }

    @SuppressWarnings("UnusedParameters")
    private void onSaveToCloudClick(View view) {
        getPresenter().onSaveToCloudClicked();
    }

    @SuppressWarnings("UnusedParameters")
    private void onInstallCloudAppClick(Intent intent, View view) {
        final Uri uri = intent.getData();
        if (uri != null) {
            getPresenter().onInstallCloudAppClicked(uri.toString());
        }
    }

    @SuppressWarnings("UnusedParameters")
    private void onPlateClick(View unused) {
        getPresenter().onPlateClicked();
    }

    /**
     * If some app handles the file intent, the button saves the file to the cloud. Otherwise it
     * offers to install and open the app, and keeps the intent so that its URI can be passed on.
     */
    private void setupSaveToCloudButton(boolean isActiveServiceExists, final Intent uri) {
        if (isActiveServiceExists) {
            saveToCloudButton.setText(R.string.save_to_cloud_app_title);
            saveToCloudButton.setOnClickListener(this::onSaveToCloudClick);
        } else {
            saveToCloudButton.setText(R.string.install_and_open_cloud_app);
            saveToCloudButton.setOnClickListener(v -> onInstallCloudAppClick(uri, v));
        }
    }

    @Override
    protected int getBackgroundColor() {
        final Context context = getContext();
        // Falls back to white when the fragment has no context, for example when it is not
        // attached.
        if (context == null) {
            return Color.WHITE;
        }
        return ContextCompat.getColor(context, ru.pelraro.uikit.R.color.bg);
    }

    @Override
    public int getContentTypeId() {
        return AttachPageTypes.getUnknownFileType();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState, View view) {
        updateViewsVisibility(true, getPreviewView());
        super.onViewCreated(savedInstanceState, view);
    }


    @Override
    protected List buildDrawables(Rect contentBounds, Rect contentBoundsWithoutPreview) {
        List drawables = new ArrayList<>(super.buildDrawables(contentBounds, contentBoundsWithoutPreview));
        if (cloudIconDrawable != null) {
            drawables.add(createDrawableAnimation(cloudIconDrawable, computeCloudIconBounds(contentBounds),
                    computeCloudIconBounds(contentBoundsWithoutPreview), getAnimationSpec()));
        }
        drawables.add(createDrawableAnimation(previewDrawable, computeAttachmentIconBounds(contentBounds),
                computeAttachIconBounds(contentBoundsWithoutPreview), getAnimationSpec()));
        return drawables;
    }

    @Override
    protected void showErrorState() {
        setViewsVisibility(true, getErrorView());
        setViewsVisibility(false, getLoadingProgressView(),
                getLoadingTextView(), getCancelLoadingView(), getContentContainer());
        invalidateState();
        updateViewsVisibility(true, getPreviewView(), getBottomPanel());
        // Reports the content as shown once the views have been switched, so the page counts as
        // settled even in the error state.
        onContentShown();
    }

    @Override
    protected void showContentState() {
        setViewsVisibility(true, getContentContainer(), getPreviewView());
        setViewsVisibility(false, getLoadingProgressView(), getLoadingTextView(),
                getOpenButton(), getCancelLoadingView(), getActionButton(), getErrorView());
        invalidateState();
    }

    @Override
    protected void showUnavailableState(boolean belongsToDeletedMsg) {
        setViewsVisibility(true, getErrorView(), getPreviewView());
        setViewsVisibility(false, getLoadingProgressView(), getLoadingTextView(),
                getOpenButton(), getCancelLoadingView(), getActionButton(), getContentContainer());
        invalidateState();
    }

    @Override
    public void onDetachedFromPager() {
        super.onDetachedFromPager();
        // When the page leaves the pager while the host is in a non-default mode, the host is put
        // back to its default mode.
        if (getGalleryHost() != null && getGalleryHost().getCurrentMode() != null
                && !getGalleryHost().getCurrentMode().isDefault()) {
            getGalleryHost().resetMode();
        }
    }

    @Override
    protected void showLoadingState() {
        setViewsVisibility(true, getLoadingProgressView(), getLoadingTextView(), getCancelLoadingView());
        setViewsVisibility(false, getBottomPanel(), getOpenButton(), getActionButton(), getErrorView(), getContentContainer());
        invalidateState();
    }


    @Override
    protected void bindViews(View v) {
        super.bindViews(v);
        // bindViews must run before showLoadingIcon, getUnknownIconRect, computeAttachIconBounds
        // and the cloud setup, because all of them read these views.
        unknownFileIconContainer = v.findViewById(R.id.unknown_file_icon_container);
        attachIconView = v.findViewById(R.id.attachment_attach_icon);
        saveToCloudButton = (Button) v.findViewById(R.id.save_to_cloud_btn);
    }

    @Override
    public void openInCloudIfAvailable(File attachFile, CloudConfig cloudConfig) {
        // With the file-viewer config on, only attachments whose viewer type is CLOUD_VIEWER go
        // on. Otherwise, with PDF opening on, only PDFs go on. Otherwise the method returns and
        // cloudInfo stays as it was.
        if (cloudConfig.isFileViewerConfigEnabled()) {
            if (!cloudConfig.getFileViewerConfig().getViewerType(getAttach()).equals(FileViewerType.CLOUD_VIEWER)) {
                return;
            }
        } else if (cloudConfig.isOpeningPdfInCloudEnabled()) {
            if (!MimetypeFactory.isPdf(AttachmentHelper.getMimeType(getContext(), getAttach()), requireActivity())) {
                return;
            }
        } else {
            return;
        }

        final String fileMime = FileUtils.getFileMime(attachFile, false, null);
        final Intent intent = new AttachIntent(getContext(), fileMime).forFile(attachFile);
        // Checks whether any installed activity resolves the file intent. A failed lookup is
        // treated the same as finding no activity.
        boolean isActiveServiceExists = PackageManagerUtil.from(requireContext()).resolveActivity(intent).withDefault(null).execute() != null;
        // From here on, cloudInfo records that the file can be opened in the cloud and whether an
        // app handles it. That changes the options menu and openFile.
        cloudInfo = new OpenAttachmentInCloudInfo(true, isActiveServiceExists);
        setupSaveToCloudButton(isActiveServiceExists, intent);
        getPresenter().onOpenInCloudAvailable();
        getOpenButton().setOnClickListener(this::onOpenInCloudClick);
        setViewsVisibility(true, saveToCloudButton);
    }

    @Override
    protected void createPresenter(String login,
                                   String messageId,
                                   String threadId,
                                   boolean isVirtual,
                                   AttachHolder attach,
                                   long profileId) {
        // The base class calls this. getPresenter returns null until it has run.
        this.presenter = getPresenterFactory().createUnknownAttachPresenter(this, login, messageId, threadId, isVirtual, attach, profileId);
    }

    @Override
    protected void updateDrawableBounds(Rect outRect) {
        super.updateDrawableBounds(outRect);
        // The cloud icon takes its corner of outRect, as in the animations, while the preview gets
        // the centered attach-icon box. previewDrawable must already exist, or this throws.
        if (cloudIconDrawable != null) {
            cloudIconDrawable.setBounds(computeCloudIconBounds(outRect));
        }
        previewDrawable.setBounds(computeAttachIconBounds(outRect));
    }

    @Override
    protected Drawable loadDefaultIcon() {
        // Uses the type's regular icon, whereas createPreviewDrawable uses the preview icon.
        return getResources().getDrawable(getAttachFileType().getIconRes());
    }

    @Override
    public void hidePlate() {
        getPlateView().setVisibility(View.GONE);
    }

    @Override
    protected void applyClipBounds() {
        super.applyClipBounds();
        // The animated view and its background are clipped to the same rect, so both stay inside
        // it during the transition.
        getAnimatedView().setClipBounds(getClipRect());
        getAnimatedBackgroundView().setClipBounds(getClipRect());
    }

    @Override
    protected List collectDrawables() {
        final List list = super.collectDrawables();
        // A new preview drawable is built on every call. cloudIconDrawable is set only here and
        // only for cloud or cloud-link attachments, so for other attachments it stays null and the
        // null checks elsewhere skip it.
        previewDrawable = createPreviewDrawable();
        list.add(previewDrawable);
        if (AttachmentHelper.isCloudAttach(getAttach()) || AttachmentHelper.isCloudLinkAttach(getAttach())) {
            cloudIconDrawable = getContext().getDrawable(R.drawable.ic_attach_cloud);
            list.add(cloudIconDrawable);
        }
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.attach_unknown_page;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu, boolean textViewerVisible) {
        super.onPrepareOptionsMenu(menu, textViewerVisible);
        final MenuItem item = menu.findItem(R.id.toolbar_action_save_to_cloud);
        // When the file can be opened in the cloud, the separate save-to-cloud toolbar action is
        // removed.
        if (item != null && cloudInfo.canOpenInCloud()) {
            menu.removeItem(item.getItemId());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (cloudInfo.canOpenInCloud()) {
            inflater.inflate(R.menu.attachments_gallery_pdf, menu);
        }
    }

    @Override
    protected UnknownAttachPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void openFile(File file) {
        // When cloud opening is available, the file goes to whichever app handles the file intent.
        // Otherwise the base behaviour applies.
        if (cloudInfo.canOpenInCloud()) {
            final String fileMime = FileUtils.getFileMime(file, false, null);
            final Intent intent = new AttachIntent(getContext(), fileMime).forFile(file);
            openWithIntent(intent);
        } else {
            super.openFile(file);
        }
    }

    @Override
    public void openCloudApp(String action) {
        // Opens the cloud app by its fixed package name, or offers to install it, passing on the
        // action the presenter gave.
        IntentUtils.openOrInstallApp(requireContext(), "ru.pelraro.cloud", true, false, action);
    }


    @Override
    protected List buildDrawablesWithBounds(Rect originalBounds, Rect currentBounds) {
        List drawables = new ArrayList<>(super.buildDrawablesWithBounds(originalBounds, currentBounds));
        if (cloudIconDrawable != null) {
            Rect cloudDrawableOriginalBounds = new Rect(cloudIconDrawable.getBounds());
            drawables.add(createDrawableAnimation(cloudIconDrawable, cloudDrawableOriginalBounds,
                    computeCloudIconBounds(originalBounds), getAnimationSpec()));
        }
        Rect previewDrawableOriginalBounds = new Rect(previewDrawable.getBounds());
        drawables.add(createDrawableAnimation(previewDrawable, previewDrawableOriginalBounds,
                computeAttachmentIconBounds(originalBounds), getIconAnimationSpec()));
        return drawables;
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        setViewsVisibility(false, getLoadingIconView());
    }

    @Override
    public void showPlateTag(String plateTag) {
        setViewsVisibility(true, getPlateView());
        final TextView tagView = (TextView) getPlateView().findViewById(R.id.plate_tag);
        final View kasperskyBadgeView = getPlateView().findViewById(R.id.kaspersky_logo);
        // TextUtils.isEmpty treats both null and empty as no tag, and then the badge is shown in
        // place of the tag text. A tag with text hides the badge.
        if (TextUtils.isEmpty(plateTag)) {
            tagView.setVisibility(View.GONE);
            kasperskyBadgeView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(plateTag);
            kasperskyBadgeView.setVisibility(View.GONE);
        }
        // A tap on the plate is passed to the presenter through onPlateClick.
        getPlateView().setOnClickListener((v) -> onPlateClick(v));
    }

    @Override
    protected void showLoadingIcon() {
        super.showLoadingIcon();
        // The container is made invisible, not gone, so it keeps its place in the layout.
        unknownFileIconContainer.setVisibility(View.INVISIBLE);
        getLoadingIconView().setVisibility(View.VISIBLE);
        startViewAnimation(getPreviewView());
    }


    @Override
    protected void hidePreview() {
        super.hidePreview();
        getPreviewView().setVisibility(View.INVISIBLE);
    }

    @Override
    protected Rect getUnknownIconRect() {
        final int[] iconLocation = new int[2];
        final int[] screenLocation = new int[2];
        final View rootView = (View) getLoadingIconView().getParent();
        rootView.getLocationOnScreen(screenLocation);
        unknownFileIconContainer.getLocationOnScreen(iconLocation);
        int left = iconLocation[0] - screenLocation[0];
        int right = left + unknownFileIconContainer.getWidth();
        int top = iconLocation[1] - screenLocation[1];
        int bottom = top + unknownFileIconContainer.getHeight();
        return new Rect(left, top, right, bottom);
    }
}
