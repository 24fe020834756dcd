/*
 * Pages are made through withAttach, which stores the AttachHolder in the arguments that getAttach
 * reads back. When the view is created the order is: bind the views, run the subclass hook, create
 * the presenter, post the drawables' entry move, then start the load, so the views and the
 * presenter exist before any report comes in. The presenter's reports end in the abstract show
 * methods of each state, and the loaded flag, set only on success, decides the save-to-cloud item.
 * Only one ValueAnimator moves the drawables at a time, and a move that is cancelled never runs
 * its end action.
 */
package ru.pelraro.ui.attachmentsgallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.pelraro.mailapp.R;
import ru.pelraro.ui.fragments.mailbox.AbstractAccessFragment;
import ru.pelraro.utils.FileUtils;

/**
 * The base of the gallery's attachment pages. The page's views are bound from the ids of its
 * layout; the presenter that the page makes fetches the file, and the page switches between its
 * loading, content, error and unavailable states as the presenter tells. The page's preview
 * drawables (those that collectDrawables gives) are drawn over the page: when the page is first
 * laid out they move from the preview area to their place in the content (buildDrawables), they
 * follow later layouts there (updateDrawableBounds), and they move back before the page closes
 * (buildDrawablesWithBounds).
 */
public abstract class BaseAttachFragment extends AbstractAccessFragment implements AttachPresenter.View {

    /**
     * Key of the AttachHolder in the fragment's arguments; withAttach writes it and getAttach
     * reads it.
     */
    private static final String ARG_ATTACH = "attach";

    private View pageView;
    private View previewView;
    private View errorView;
    private View loadingProgressView;
    private View loadingTextView;
    private View cancelLoadingView;
    private View contentContainer;
    private View bottomPanel;
    private View openButton;
    private View actionButton;
    private View plateView;
    private ImageView loadingIconView;
    private View animatedView;
    private View animatedBackgroundView;
    /**
     * One rect reused for every move: applyClipBounds resets it before each move, and subclasses
     * read it through getClipRect.
     */
    private final Rect clipRect = new Rect();
    /**
     * The drawables' current move; animate cancels it before starting the next, so no more than
     * one runs.
     */
    private ValueAnimator drawablesAnimator;
    /**
     * Set by startViewAnimation; hideLoading cancels it and sets the preview fully opaque again.
     */
    private ObjectAnimator viewAnimator;
    /**
     * True from the end of the entry move until runExitAnimation; while it is true, each layout
     * change puts the drawables on the content container's new bounds.
     */
    private boolean drawablesPlaced;
    /**
     * Set when the file arrives and never cleared; the menu shows save-to-cloud only while it is
     * true.
     */
    private boolean loaded;

    /** The page of the attachment. */
    public static <F extends BaseAttachFragment> F withAttach(F fragment, AttachHolder attach) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ATTACH, attach);
        fragment.setArguments(args);
        // Returns the instance it was given, typed as its own subclass, so the caller can pass it
        // straight on.
        return fragment;
    }

    protected abstract int getBackgroundColor();

    public abstract int getContentTypeId();

    protected abstract int getLayoutId();

    /**
     * Must set up what getPresenter returns: onViewCreated calls it before the first getPresenter
     * call.
     */
    protected abstract void createPresenter(String login, String messageId, String threadId, boolean isVirtual,
            AttachHolder attach, long profileId);

    protected abstract AttachPresenter getPresenter();

    protected abstract Drawable loadDefaultIcon();

    protected abstract void showErrorState();

    protected abstract void showContentState();

    protected abstract void showUnavailableState(boolean belongsToDeletedMsg);

    protected abstract void showLoadingState();

    protected AttachHolder getAttach() {
        // Throws if the page was not made through withAttach, because requireArguments needs
        // arguments.
        return (AttachHolder) requireArguments().getSerializable(ARG_ATTACH);
    }

    @Nullable
    protected GalleryHost getGalleryHost() {
        // Null while detached or when the activity is not a GalleryHost; callers then skip the
        // mode change.
        return getActivity() instanceof GalleryHost ? (GalleryHost) getActivity() : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lets this page add its items to the host's options menu and get its menu callbacks.
        setHasOptionsMenu(true);
        View view = inflater.inflate(getLayoutId(), container, false);
        view.setBackgroundColor(getBackgroundColor());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        onViewCreated(savedInstanceState, view);
        AttachHolder attach = getAttach();
        // This call passes false for isVirtual and 0 for the profile id; the thread id can be
        // null, which is what the gallery activity passes.
        createPresenter(attach.getLogin(), attach.getMessageId(), attach.getThreadId(), false, attach, 0);
        // Once the drawables are placed, any later relayout, such as a size change, moves them
        // onto the container's new bounds; before that the entry move alone sets their bounds.
        view.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (drawablesPlaced) {
                updateDrawableBounds(boundsOf(contentContainer));
            }
        });
        // Posted so that the first layout has run and boundsOf measures real sizes and window
        // positions, which are still zero before it.
        view.post(this::showDrawables);
        // Called last, once the presenter exists; UnknownAttachPresenterImpl reports
        // onLoadingStarted from inside this call.
        getPresenter().loadAttach();
    }

    /** The page's hook once its views are bound. */
    protected void onViewCreated(Bundle savedInstanceState, View view) {
    }

    /**
     * An id missing from a subclass layout leaves its field null, but the name text, the loading
     * icon, the open button and the cancel button are used here without a check, so each layout
     * needs them.
     */
    protected void bindViews(View v) {
        pageView = v;
        previewView = v.findViewById(R.id.attach_preview);
        errorView = v.findViewById(R.id.attach_error);
        loadingProgressView = v.findViewById(R.id.attach_loading_progress);
        loadingTextView = v.findViewById(R.id.attach_loading_text);
        cancelLoadingView = v.findViewById(R.id.attach_cancel_loading);
        contentContainer = v.findViewById(R.id.attach_content_container);
        bottomPanel = v.findViewById(R.id.attach_bottom_panel);
        openButton = v.findViewById(R.id.attach_open_button);
        actionButton = v.findViewById(R.id.attach_action_button);
        plateView = v.findViewById(R.id.attach_plate);
        loadingIconView = v.findViewById(R.id.attach_loading_icon);
        animatedView = v.findViewById(R.id.attach_animated);
        animatedBackgroundView = v.findViewById(R.id.attach_animated_background);
        String name = getAttach().getName();
        ((TextView) v.findViewById(R.id.attach_name)).setText(name);
        TextView extension = v.findViewById(R.id.preview_default_extension);
        if (extension != null) {
            // Takes the text after the last dot: for "report.final.pdf" it shows "PDF"; with no
            // dot, lastIndexOf is -1 and the whole name is upper-cased.
            extension.setText(name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT));
        }
        loadingIconView.setImageDrawable(loadDefaultIcon());
        openButton.setOnClickListener(button -> getPresenter().onOpenClicked());
        cancelLoadingView.setOnClickListener(button -> {
            // The error state is shown at once rather than waiting for the presenter to report the
            // cancelled fetch.
            getPresenter().cancelLoading();
            onLoadError();
        });
        v.setOnClickListener(page -> {
            if (getGalleryHost() != null) {
                getGalleryHost().toggleMode();
            }
        });
    }

    // ---- the presenter's reports

    @Override
    public void onLoadingStarted() {
        showLoadingState();
        showLoadingIcon();
    }

    @Override
    public void onAttachLoaded(File file) {
        // Set before onContentShown asks for the menu again, so onPrepareOptionsMenu already sees
        // it.
        loaded = true;
        hideLoading();
        showContentState();
        onContentShown();
    }

    @Override
    public void onLoadError() {
        hideLoading();
        showErrorState();
    }

    @Override
    public void onAttachUnavailable(boolean belongsToDeletedMsg) {
        hideLoading();
        showUnavailableState(belongsToDeletedMsg);
    }

    // ---- states

    /** Places the loading icon over the page's icon, where the page tells where that is. */
    protected void showLoadingIcon() {
        // The base returns null, so the icon keeps its layout position unless a subclass supplies
        // the rect.
        Rect iconRect = getUnknownIconRect();
        if (iconRect != null) {
            loadingIconView.setX(iconRect.left);
            loadingIconView.setY(iconRect.top);
        }
    }

    protected void hideLoading() {
        // Null until startViewAnimation runs; a cancel stops the pulse at any alpha, so full
        // opacity is set again.
        if (viewAnimator != null) {
            viewAnimator.cancel();
            previewView.setAlpha(1f);
        }
    }

    /**
     * Runs when the entry move ends; the base does nothing here.
     */
    protected void hidePreview() {
    }

    @Nullable
    protected Rect getUnknownIconRect() {
        return null;
    }

    /** The page is settled: the menu follows its state. */
    protected void onContentShown() {
        invalidateState();
    }

    protected void invalidateState() {
        // The presenter can report after the page has left its activity, when requireActivity
        // would throw.
        if (getActivity() != null) {
            requireActivity().invalidateOptionsMenu();
        }
    }

    protected void setViewsVisibility(boolean visible, View... views) {
        for (View view : views) {
            // Views whose ids are missing from a layout come in as null and are skipped.
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Like setViewsVisibility, but a view that appears fades in. */
    protected void updateViewsVisibility(boolean visible, View... views) {
        for (View view : views) {
            // Only a view going from hidden to shown fades in; a view that is already visible, or
            // is being hidden, changes at once.
            if (view != null && visible && view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(getAnimationSpec().duration);
            }
        }
        setViewsVisibility(visible, views);
    }

    /** Pulses the view while the file loads. */
    protected void startViewAnimation(View view) {
        // Alpha goes from 1 to 0.4 in 600 ms and back, over and over, until hideLoading cancels
        // it.
        viewAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f);
        viewAnimator.setDuration(600);
        viewAnimator.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator.setRepeatMode(ValueAnimator.REVERSE);
        viewAnimator.start();
    }

    // ---- the preview drawables

    protected List collectDrawables() {
        // Raw lists: showDrawables casts each item to Drawable, and animate casts the built lists'
        // items to DrawableAnimation, so subclasses must return those types.
        return new ArrayList<>();
    }

    protected List buildDrawables(Rect contentBounds, Rect contentBoundsWithoutPreview) {
        // showDrawables passes the preview's bounds first and the content container's second, both
        // relative to the animated view; an empty list makes a move of zero length.
        return new ArrayList<>();
    }

    protected List buildDrawablesWithBounds(Rect originalBounds, Rect currentBounds) {
        // runExitAnimation passes the preview's bounds first and the content container's second,
        // relative to the animated view.
        return new ArrayList<>();
    }

    protected void updateDrawableBounds(Rect outRect) {
    }

    /** The drawables' clip: the page's own bounds. */
    protected void applyClipBounds() {
        // Relative to the page's own top-left corner: a 1080 × 1920 page gives (0, 0, 1080, 1920).
        clipRect.set(0, 0, pageView.getWidth(), pageView.getHeight());
    }

    protected Rect getClipRect() {
        return clipRect;
    }

    protected AnimationSpec getAnimationSpec() {
        return new AnimationSpec(300, new FastOutSlowInInterpolator());
    }

    protected AnimationSpec getIconAnimationSpec() {
        return new AnimationSpec(200, new DecelerateInterpolator());
    }

    protected DrawableAnimation createDrawableAnimation(Drawable drawable, Rect from, Rect to, AnimationSpec spec) {
        // Subclasses can override this to change how a single drawable moves.
        return new DrawableAnimation(drawable, from, to, spec);
    }

    private void showDrawables() {
        // The posted call can run after the page has been removed; then it does nothing.
        if (!isAdded()) {
            return;
        }
        for (Object drawable : collectDrawables()) {
            // The overlay draws above the animated view's content and takes no part in layout.
            animatedView.getOverlay().add((Drawable) drawable);
        }
        applyClipBounds();
        // The first bounds passed are the preview's and the second are the container's; when the
        // move ends, the drawables are marked as placed and follow the container from then on.
        animate(buildDrawables(boundsOf(previewView), boundsOf(contentContainer)), () -> {
            drawablesPlaced = true;
            updateDrawableBounds(boundsOf(contentContainer));
            hidePreview();
        });
    }

    /** Moves the drawables back to the preview area, then runs the action (e.g. closes the page). */
    public void runExitAnimation(Runnable endAction) {
        // Cleared first, so a layout during the exit move can't pull the drawables back onto the
        // content.
        drawablesPlaced = false;
        applyClipBounds();
        animate(buildDrawablesWithBounds(boundsOf(previewView), boundsOf(contentContainer)), endAction);
    }

    private void animate(List animations, Runnable endAction) {
        // The move lasts as long as its longest animation: specs of 300 ms and 200 ms give 300 ms.
        // With no animations the length is 0 and the end action still runs when the animator ends.
        long duration = 0;
        for (Object animation : animations) {
            duration = Math.max(duration, ((DrawableAnimation) animation).spec.duration);
        }
        if (drawablesAnimator != null) {
            // A cancelled move's own listener sees the cancel, so its end action does not run.
            drawablesAnimator.cancel();
        }
        long total = duration;
        drawablesAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        // Linear here, because each DrawableAnimation applies its own interpolator to the elapsed
        // time.
        drawablesAnimator.setInterpolator(new LinearInterpolator());
        drawablesAnimator.addUpdateListener(animator -> {
            // Elapsed time is the fraction times the total: halfway through a 300 ms move, a 200
            // ms animation gets 150 ms, three quarters of its own span.
            for (Object animation : animations) {
                ((DrawableAnimation) animation).apply(animator.getAnimatedFraction() * total);
            }
            // The overlay drawables have new bounds, so the view must redraw them.
            animatedView.invalidate();
        });
        drawablesAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also follows a cancel; this flag, one per move, keeps a cancelled
            // move from running its end action, such as finishing the activity.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    endAction.run();
                }
            }
        });
        drawablesAnimator.start();
    }

    /** The view's bounds in the coordinates of the view that draws the drawables. */
    private Rect boundsOf(View view) {
        int[] viewLocation = new int[2];
        int[] drawLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        animatedView.getLocationInWindow(drawLocation);
        // Both window positions are subtracted: a view at (40, 300) with the animated view at (0,
        // 100) starts at (40, 200).
        int left = viewLocation[0] - drawLocation[0];
        int top = viewLocation[1] - drawLocation[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** The page is leaving the gallery: the fetch and the animations stop. */
    public void onDetachedFromPager() {
        // Stops the fetch and the current move; a move cancelled here never runs its end action.
        getPresenter().cancelLoading();
        if (drawablesAnimator != null) {
            drawablesAnimator.cancel();
        }
    }

    // ---- files and the menu

    public void openFile(File file) {
        // The MIME type comes from the file itself, and the intent only lets the other app read
        // it.
        openWithIntent(new AttachIntent(requireContext(), FileUtils.getFileMime(file, false, null)).forFile(file));
    }

    protected void openWithIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the type: a short toast is shown instead of letting the
            // exception escape.
            Toast.makeText(requireContext(), R.string.attach_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.attachment_page, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The platform's call passes false; the base overload does not use the flag.
        onPrepareOptionsMenu(menu, false);
    }

    /** Saving to the cloud is offered once the file is here. */
    public void onPrepareOptionsMenu(Menu menu, boolean textViewerVisible) {
        MenuItem save = menu.findItem(R.id.toolbar_action_save_to_cloud);
        if (save != null) {
            // The item is shown or hidden only when the inflated menu has it.
            save.setVisible(loaded);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.toolbar_action_save_to_cloud) {
            getPresenter().onSaveToCloudClicked();
            return true;
        }
        if (item.getItemId() == R.id.toolbar_action_open_in_cloud) {
            getPresenter().onOpenInCloudClicked();
            return true;
        }
        // Other items, such as the up button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    // ---- views

    protected View getPageView() {
        return pageView;
    }

    protected View getPreviewView() {
        return previewView;
    }

    protected View getErrorView() {
        return errorView;
    }

    protected View getLoadingProgressView() {
        return loadingProgressView;
    }

    protected View getLoadingTextView() {
        return loadingTextView;
    }

    protected View getCancelLoadingView() {
        return cancelLoadingView;
    }

    protected View getContentContainer() {
        return contentContainer;
    }

    protected View getBottomPanel() {
        return bottomPanel;
    }

    protected View getOpenButton() {
        return openButton;
    }

    protected View getActionButton() {
        return actionButton;
    }

    protected View getPlateView() {
        return plateView;
    }

    protected View getLoadingIconView() {
        return loadingIconView;
    }

    protected View getAnimatedView() {
        return animatedView;
    }

    protected View getAnimatedBackgroundView() {
        return animatedBackgroundView;
    }

    /** How long a move of the drawables takes, and how it speeds. */
    public static class AnimationSpec {
        /**
         * Package-private: animate and DrawableAnimation read these fields directly.
         */
        final long duration;
        final TimeInterpolator interpolator;

        public AnimationSpec(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
        }
    }

    /** A move of a drawable from one rect to another. */
    public static class DrawableAnimation {
        private final Drawable drawable;
        private final Rect from;
        private final Rect to;
        private final AnimationSpec spec;

        DrawableAnimation(Drawable drawable, Rect from, Rect to, AnimationSpec spec) {
            this.drawable = drawable;
            this.from = from;
            this.to = to;
            this.spec = spec;
        }

        /** Places the drawable where the move is after the given time (ms). */
        void apply(float playTime) {
            // A duration of 0 jumps straight to the end; otherwise the time is capped at 1, so
            // later updates keep the target. With a linear curve, halfway from left 0 to left 100
            // gives left 50.
            float f = spec.interpolator.getInterpolation(spec.duration == 0 ? 1f : Math.min(1f, playTime / spec.duration));
            // Each edge moves on its own, so the drawable's size changes along with its position.
            drawable.setBounds(Math.round(from.left + (to.left - from.left) * f), Math.round(from.top + (to.top - from.top) * f),
                    Math.round(from.right + (to.right - from.right) * f), Math.round(from.bottom + (to.bottom - from.bottom) * f));
        }
    }
}
