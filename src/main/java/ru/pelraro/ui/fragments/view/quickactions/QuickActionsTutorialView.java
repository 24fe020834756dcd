/*
 * Shows an animated hint over a message row. Each layout pass before the animation starts
 * schedules a show 600 ms later on the UI task scheduler. The show attaches the click handler,
 * builds a chain of slide and pulse animators from the design type and starts them. When the last
 * animator ends, the view hands a chain of MessageScroll steps to its parent QuickActionView,
 * which scrolls the message back and forth. setDesignType must run before the delayed show fires,
 * and reset cancels both the animation and any pending show so the view can be reused.
 */
package ru.pelraro.ui.fragments.view.quickactions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import ru.pelraro.mailapp.R;
import ru.pelraro.ui.fragments.tutorial.MailsTutorialPresenter;
import ru.pelraro.ui.fragments.tutorial.TutorialDesignType;
import ru.pelraro.util.UiTaskScheduler;
import ru.pelraro.utils.Locator;

/**
 * Must sit directly inside a QuickActionView, because both the click handler and the
 * end-of-animation listener cast getParent() to that type.
 */
public class QuickActionsTutorialView extends FrameLayout {
    private final ImageView arrowView;
    private final UiTaskScheduler taskScheduler;
    /**
     * Pixel offset by which the arrow is nudged left on each pulse and then returned to zero.
     */
    private final int smallTranslate;
    /**
     * Half of this width is how far the whole view slides left in the first animation step; for
     * example, a width of 200 px gives a slide of 100 px.
     */
    private final int tutorialWidth;
    /**
     * One interpolator instance is shared by every animator through applyTiming, so all steps ease
     * the same way.
     */
    private final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Stays null until showTutorial builds it and becomes null again after reset; startAnimation
     * does nothing while it is null.
     */
    private AnimatorSet animatorSet;
    /**
     * Set when the set starts and cleared only by reset, so while it is false every layout pass
     * reschedules the show, and once it is true layouts no longer trigger one.
     */
    private boolean animationStarted;
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The presenter view is notified before the parent closes the tutorial, and either
            // step is skipped when its target is absent.
            if (mailsTutorialView != null) {
                mailsTutorialView.onTutorialClick();
            }
            QuickActionView parent = (QuickActionView) getParent();
            if (parent != null) {
                parent.closeTutorial(true);
            }
        }
    };
    private MailsTutorialPresenter.View mailsTutorialView;
    private TutorialDesignType designType;
    /**
     * Handle for the pending delayed show; cancelPendingShow cancels it and drops it.
     */
    private UiTaskScheduler.CancellationToken cancellationToken;
    /**
     * A single runnable instance is reused, so each reschedule posts the same task after the
     * previous one is cancelled.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showTutorial();
        }
    };

    public QuickActionsTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // attachToRoot is true, so the layout's children become children of this FrameLayout; the
        // layout must contain the tutorial_arrow image.
        LayoutInflater.from(context).inflate(R.layout.tutorial_quick_actions_layout, this, true);
        arrowView = (ImageView) findViewById(R.id.tutorial_arrow);
        taskScheduler = Locator.from(context).locate(UiTaskScheduler.class);
        tutorialWidth = getResources().getDimensionPixelSize(R.dimen.quick_action_tutorial_width);
        // getDimensionPixelSize rounds to a whole pixel that is never zero for a nonzero size,
        // while getDimensionPixelOffset only truncates.
        smallTranslate = getResources().getDimensionPixelOffset(R.dimen.quick_action_tutorial_small_translate);
    }

    private void startAnimation() {
        // Before showTutorial or after reset there is nothing to start, and in that case the
        // started flag stays false.
        if (animatorSet != null) {
            animationStarted = true;
            animatorSet.start();
        }
    }

    private void updateBackground() {
        // designType must be non-null here; setDesignType is the only caller.
        if (!designType.isWithoutBackground()) {
            setBackground(getResources().getDrawable(R.drawable.tutorial_quick_actions_circle));
            arrowView.setVisibility(View.VISIBLE);
        } else {
            setBackground(null);
            arrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a four-step chain: direction 4 by T over D, direction 5 by m over d, then after a 450
     * ms pause direction 4 by m over d, and finally direction 5 by T+m over D+d.
     */
    private QuickActionView.MessageScroll buildMiddleSwipeScroll() {
        // extra overshoot: 9% of the translation and 12% of the duration
        final int translateToMiddle = designType.getTranslateToLeft(getContext()) * 9 / 100;
        final int animDurationToMiddle = designType.getAnimQuickActionViewScrollDuration() * 12 / 100;
        final QuickActionView.MessageScroll scrollToLeft = new QuickActionView.MessageScroll.Builder()
                .setDirection(5)
                .setTranslation(designType.getTranslateToLeft(getContext()) + translateToMiddle)
                .setDuration(designType.getAnimQuickActionViewScrollDuration() + animDurationToMiddle)
                .build();
        // The steps are built last-to-first, because each builder needs its successor already
        // built to pass to setNext.
        final QuickActionView.MessageScroll scrollToRight = new QuickActionView.MessageScroll.Builder()
                .setDirection(4)
                .setTranslation(translateToMiddle)
                .setDuration(animDurationToMiddle)
                .setStartDelay(450)
                .setNext(scrollToLeft)
                .build();
        final QuickActionView.MessageScroll scrollToMiddleAfterLeft = new QuickActionView.MessageScroll.Builder()
                .setDirection(5)
                .setTranslation(translateToMiddle)
                .setDuration(animDurationToMiddle)
                .setNext(scrollToRight)
                .build();
        return new QuickActionView.MessageScroll.Builder()
                .setDirection(4)
                .setTranslation(designType.getTranslateToLeft(getContext()))
                .setDuration(designType.getAnimQuickActionViewScrollDuration())
                .setNext(scrollToMiddleAfterLeft)
                .build();
    }

    /**
     * Two steps of equal distance and duration: direction 4 by the design's translation, then
     * direction 5 by the same amount.
     */
    private QuickActionView.MessageScroll buildSimpleScroll() {
        final QuickActionView.MessageScroll scrollToLeft = new QuickActionView.MessageScroll.Builder()
                .setDirection(5)
                .setTranslation(designType.getTranslateToLeft(getContext()))
                .setDuration(designType.getAnimQuickActionViewScrollDuration())
                .build();
        return new QuickActionView.MessageScroll.Builder()
                .setDirection(4)
                .setTranslation(designType.getTranslateToLeft(getContext()))
                .setDuration(designType.getAnimQuickActionViewScrollDuration())
                .setNext(scrollToLeft)
                .build();
    }

    /**
     * The timeline is absolute because a start delay adds to the moment .after() releases an
     * animator. The view slides left during 0–300 ms, then the first pulse runs 700–1000 ms with a
     * 400 ms delay, and the arrow and scale return during 1000–1300 ms. A second pulse runs
     * 1300–1600 ms and returns 1600–1900 ms, after which the message scroll begins.
     */
    private void buildAnimations() {
        final float translateActionContainerToLeftHalf = tutorialWidth / 2.0f;
        final PropertyValuesHolder scaleHolderFrom = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.06f);
        final PropertyValuesHolder scaleYHolderFrom = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.06f);
        final PropertyValuesHolder scaleHolderTo = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.06f, 1.0f);
        final PropertyValuesHolder scaleYHolderTo = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.06f, 1.0f);

        ObjectAnimator animToLeftContainer = createFloatAnimator(this, 0, 300, "translationX", 0.0f, -translateActionContainerToLeftHalf);
        ObjectAnimator circleScaleFrom = createHolderAnimator(this, 400, 300, scaleHolderFrom, scaleYHolderFrom);
        ObjectAnimator arrowAnimToLeftContainer = createFloatAnimator(arrowView, 400, 300, "translationX", 0, -smallTranslate);
        ObjectAnimator circleScaleTo = createHolderAnimator(this, 0, 300, scaleHolderTo, scaleYHolderTo);

        ObjectAnimator arrowAnimToCenterContainer = createFloatAnimator(arrowView, 0, 300, "translationX", -smallTranslate, 0);
        ObjectAnimator circleScaleFrom2 = createHolderAnimator(this, 0, 300, scaleHolderFrom, scaleYHolderFrom);
        ObjectAnimator arrowAnimToLeftContainer2 = createFloatAnimator(arrowView, 0, 300, "translationX", 0, -smallTranslate);
        ObjectAnimator circleScaleTo2 = createHolderAnimator(this, 0, 300, scaleHolderTo, scaleYHolderTo);
        ObjectAnimator arrowAnimToCenterContainer2 = createFloatAnimator(arrowView, 0, 300, "translationX", -smallTranslate, 0);
        QuickActionView.MessageScroll messageScroll;
        if (designType.isMiddleSwipe()) {
            messageScroll = buildMiddleSwipeScroll();
        } else {
            messageScroll = buildSimpleScroll();
        }
        // An effectively final copy is needed so the anonymous listener below can capture it.
        final QuickActionView.MessageScroll finalMessageScroll = messageScroll;
        // The listener sits on the last animator, so the scroll starts only after both pulses
        // finish. The parent is read again at that moment, and nothing happens if the view has
        // been detached.
        arrowAnimToCenterContainer2.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (canceled) {
                    return;
                }
                QuickActionView parent = (QuickActionView) getParent();
                if (parent != null) {
                    parent.scrollMessage(finalMessageScroll);
                }
            }
        });


        animatorSet = new AnimatorSet();
        // play(x).with(y).after(z) starts x and y together when z ends, which chains the steps.
        animatorSet.play(animToLeftContainer);
        animatorSet.play(arrowAnimToLeftContainer).with(circleScaleFrom).after(animToLeftContainer);
        animatorSet.play(arrowAnimToCenterContainer).with(circleScaleTo).after(arrowAnimToLeftContainer);
        animatorSet.play(arrowAnimToLeftContainer2).with(circleScaleFrom2).after(circleScaleTo);
        animatorSet.play(arrowAnimToCenterContainer2).with(circleScaleTo2).after(circleScaleFrom2);
    }

    /**
     * Inflates a view with no parent; the layout's root element must be this class for the cast to
     * succeed.
     */
    public static QuickActionsTutorialView inflate2(LayoutInflater inflater) {
        return inflateInto(inflater, null);
    }

    public static QuickActionsTutorialView inflateInto(LayoutInflater inflater, ViewGroup viewGroup) {
        QuickActionsTutorialView view = (QuickActionsTutorialView) inflater.inflate(R.layout.tutorial_quick_actions_view, viewGroup, false);
        if (viewGroup != null) {
            viewGroup.addView(view);
        }
        return view;
    }

    /**
     * Applies the same delay, duration and shared interpolator to an animator and returns it, so
     * creation and timing fit in one expression.
     */
    private ObjectAnimator applyTiming(ObjectAnimator animator,
                                       long startDelay,
                                       long duration) {
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    private ObjectAnimator createFloatAnimator(View object,
                                               long startDelay,
                                               long duration,
                                               String propertyName,
                                               float... values) {
        // The property name is resolved by ObjectAnimator to a setter on the target, for example
        // translationX to setTranslationX.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(object, propertyName, values);
        return applyTiming(animator, startDelay, duration);
    }

    private ObjectAnimator createHolderAnimator(View object, long startDelay, long duration, PropertyValuesHolder... propertiesValue) {
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(object, propertiesValue);
        return applyTiming(animator, startDelay, duration);
    }

    private void cancelPendingShow() {
        // The field is copied to a local, cancelled and then cleared, so a second call does
        // nothing.
        UiTaskScheduler.CancellationToken cancellationToken = this.cancellationToken;
        if (cancellationToken != null) {
            cancellationToken.cancel();
            this.cancellationToken = null;
        }
    }

    /**
     * Stops and drops the animator set, cancels any pending delayed show, and detaches the click
     * handler and presenter view. It then clears the started flag so the next layout pass
     * schedules a fresh show.
     */
    public void reset() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        cancelPendingShow();
        setOnClickListener(null);
        setMailsTutorialView(null);
        animationStarted = false;
    }

    public TutorialDesignType getDesignType() {
        return designType;
    }

    /**
     * Returns true before the first start and after reset; once started it stays false even after
     * the animators finish, until reset runs.
     */
    public boolean isNotAnimating() {
        return !animationStarted;
    }

    /**
     * Runs from showRunnable and throws if no design type was set. The click handler is attached
     * only here, so the view responds to taps only once the tutorial is shown.
     */
    protected void showTutorial() {
        if (designType == null) {
            throw new IllegalStateException("Design type not initialized");
        }
        setOnClickListener(clickListener);
        buildAnimations();
        startAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // While the animation has not started, every layout cancels the previous pending show and
        // schedules a new one, so the show fires 600 ms after the last layout.
        if (!animationStarted) {
            cancelPendingShow();
            cancellationToken = taskScheduler.schedule(600, showRunnable);
        }
    }

    /**
     * The background and arrow visibility update immediately, so the argument must be non-null.
     */
    public void setDesignType(TutorialDesignType designType) {
        this.designType = designType;
        updateBackground();
    }

    public void setMailsTutorialView(MailsTutorialPresenter.View mailsTutorialView) {
        this.mailsTutorialView = mailsTutorialView;
    }
}
