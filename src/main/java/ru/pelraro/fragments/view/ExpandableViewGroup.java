/*
 * A frame layout whose measured height is its children's natural height scaled by a progress
 * value. expand and collapse animate progress from its current value to 1 or 0 over the platform's
 * short animation time, cancelling any animation already running. expandImmediately jumps to 1.
 * Each step stores the value, requests a new layout and notifies the listeners.
 */
package ru.pelraro.fragments.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that slides open and shut: its progress goes from 0 (shut, no height) to 1 (open, its
 * full height), and its listeners hear every step.
 */
public class ExpandableViewGroup extends FrameLayout {

    private final List<ExpandableListener> listeners = new ArrayList<>();
    private float progress;
    private ValueAnimator animator;

    public ExpandableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(ExpandableListener listener) {
        listeners.add(listener);
    }

    public boolean isExpanded() {
        // Any progress above 0 counts as expanded, even partway through a collapse; progress
        // starts at 0, so a new view is collapsed.
        return progress > 0;
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    public void expandImmediately() {
        setProgress(1f);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current progress means a reversal partway through continues from where
        // the panel is.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.addUpdateListener(animation -> setProgress((Float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setProgress(float value) {
        progress = value;
        requestLayout();
        // Iterating over a copy lets a listener add listeners during notification without a
        // ConcurrentModificationException.
        for (ExpandableListener listener : new ArrayList<>(listeners)) {
            listener.onExpandProgressChanged(value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a natural height of 200 px at progress 0.25 measures 50 px; at 0 the height is
        // 0.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * progress));
    }

    public interface ExpandableListener {
        void onExpandProgressChanged(float value);
    }
}
