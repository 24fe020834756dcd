/*
 * Adds a single-line AutoCompleteTextView as the toolbar's child and animates it on open and
 * close. The opened flag changes as soon as an animation starts, not when it ends. The listeners
 * kept by the setters are attached to each animator that is built. The menu and back callbacks go
 * straight to the Toolbar's own listeners.
 */
package ru.pelraro.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.entities.MailBoxFolder;

/**
 * The toolbar of the search screen: a search field that slides in from where the search icon
 * was (the left offset) when the screen opens, and fades out when it closes; in edit mode the
 * field gives way to the selection's title.
 */
public class CustomSearchToolbar extends Toolbar {

    /**
     * Both durations return this value, 300 ms; subclasses can override either getter.
     */
    private static final long ANIMATION_DURATION = 300;

    private final AutoCompleteTextView searchField;
    private boolean opened;
    private Animator.AnimatorListener openListener;
    private Animator.AnimatorListener closeListener;

    public CustomSearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchField = new AutoCompleteTextView(context);
        searchField.setId(R.id.search_field);
        searchField.setSingleLine();
        // Suggestions appear after the first typed character.
        searchField.setThreshold(1);
        // The keyboard's action key shows as search.
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setHint(R.string.search_hint);
        addView(searchField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AutoCompleteTextView getSearchField() {
        return searchField;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * The folder that the search was started from, named in the field's hint.
     */
    public void setFolder(MailBoxFolder folder, int folderFilterIndex) {
        // A null folder brings back the generic hint; otherwise the hint names the folder.
        searchField.setHint(folder == null ? getContext().getString(R.string.search_hint)
                : getContext().getString(R.string.search_in_folder_hint, folder.getName()));
    }

    public void setCallback(OnMenuItemClickListener callback) {
        setOnMenuItemClickListener(callback);
    }

    public void setOpenAnimationListener(Animator.AnimatorListener listener) {
        openListener = listener;
    }

    public void setCloseAnimationListener(Animator.AnimatorListener listener) {
        closeListener = listener;
    }

    public void setBackClickListener(OnClickListener listener) {
        setNavigationOnClickListener(listener);
    }

    public void startOpenAnimation(boolean animate, int leftOffset) {
        // Set before the animation, so isOpened is already true while the field slides.
        opened = true;
        AnimatorSet set = new AnimatorSet();
        // A negative offset counts as 0. With an offset of 120 the field starts 120 px right and
        // moves to 0 while fading in.
        set.playTogether(ObjectAnimator.ofFloat(searchField, View.TRANSLATION_X, Math.max(leftOffset, 0), 0),
                ObjectAnimator.ofFloat(searchField, View.ALPHA, 0, 1));
        // With animate false the duration is 0, so the field jumps to its end state; the listener
        // still gets its callbacks.
        play(set, animate ? getOpenAnimationDuration() : 0, openListener);
    }

    public void startCloseAnimation(boolean animate) {
        opened = false;
        // Closing only fades the field; its translation stays at 0.
        play(ObjectAnimator.ofFloat(searchField, View.ALPHA, 1, 0), animate ? getCloseAnimationDuration() : 0, closeListener);
    }

    /**
     * A new animator is made each time, so the listener is added to it once per run.
     */
    private static void play(Animator animator, long duration, Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public long getOpenAnimationDuration() {
        return ANIMATION_DURATION;
    }

    public long getCloseAnimationDuration() {
        return ANIMATION_DURATION;
    }

    public void setEditMode(boolean editMode) {
        // GONE also frees the field's space in the toolbar's layout.
        searchField.setVisibility(editMode ? GONE : VISIBLE);
    }
}
