/*
 * Builds and runs property animations on views (scaling, translating, fading, rotating, pulsing)
 * with ObjectAnimator and AnimatorSet, plus two ready-made AlphaAnimation objects. Most methods
 * first read view.getAnimation(), which only reports a legacy view Animation, and cancel and clear
 * it before their own animators. animateCombined, animateAlpha and scaleAndFade stop there and
 * start nothing when such an Animation was attached, while the NonNull methods clear it and carry
 * on. scaleViews, repeatScale and pulseScale return their set unstarted, leaving the start to the
 * caller.
 */
package com.pelvalix.tv.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimationUtils {

    public static void animateCombined(@Nullable View view, float scaleStart, float scaleEnd,
                                       float translateXStart, float translateXEnd, float translateYStart, float translateYEnd,
                                       @Nullable Animator.AnimatorListener animatorListener) {
        // A null view is ignored. When a legacy Animation is attached, this call only cancels and
        // clears it, so the scale and translation run on a later call.
        if (view == null){
            return;
        }

        Animation animation = view.getAnimation();

        if (animation != null) {
            animation.cancel();
            view.clearAnimation();
            return;
        }

        // All four animators share DEFAULT_DURATION and a decelerating curve and start together;
        // scaleStart and scaleEnd drive both axes, e.g. 1 to 1.2 grows the view 20% each way over
        // 1000 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleStart, scaleEnd);
        scaleXAnimator.setDuration(DEFAULT_DURATION);
        scaleXAnimator.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleStart, scaleEnd);
        scaleYAnimator.setDuration(DEFAULT_DURATION);
        scaleYAnimator.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(view, "translationX", translateXStart, translateXEnd);
        translateXAnimator.setDuration(DEFAULT_DURATION);
        translateXAnimator.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, "translationY", translateYStart, translateYEnd);
        translateYAnimator.setDuration(DEFAULT_DURATION);
        translateYAnimator.setInterpolator(new DecelerateInterpolator());

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, translateXAnimator, translateYAnimator);

        // The listener sits on the set, so its end callback fires once after all four animators
        // finish.
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }

        animatorSet.start();
    }

    /**
     * Boxed Long, unboxed to 1000 ms wherever it is passed to setDuration.
     */
    public static final Long DEFAULT_DURATION = 1000L;

    /**
     * Returns an unstarted legacy Animation for View.startAnimation; fillAfter keeps alpha 0 after
     * the 100 ms run instead of snapping back.
     */
    public static @NonNull Animation fadeOutAnimation() {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(100);
        fadeOut.setFillAfter(true);
        return fadeOut;
    }

    /**
     * Mirror of fadeOutAnimation: 0 to 1 over 100 ms, with fillAfter holding full opacity.
     */
    public static @NonNull Animation fadeInAnimation() {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(100);
        fadeIn.setFillAfter(true);
        return fadeIn;
    }

    public static void animateAlpha(@Nullable View view, float alphaStart, float alphaEnd, long duration) {
        if (view == null){
            return;
        }

        Animation animation = view.getAnimation();

        if (animation != null) {
            animation.cancel();
            view.clearAnimation();
            return;
        }

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", alphaStart, alphaEnd);
        set.play(alpha);
        // Duration and interpolator set on the set pass down to its single alpha animator.
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

    /**
     * Each array lists keyframes spread evenly over duration; a single value is taken as the end
     * and animated from the property's current value. The arrays may differ in length, e.g. alpha
     * {0, 1} with scaleX {0.8, 1.1, 1}.
     */
    public static void scaleAndFade(@Nullable View view, float[] scaleXValues, float[] scaleYValues, float[] alphaValues,
                                    long duration, @Nullable Animator.AnimatorListener animatorListener) {

        if (view == null){
            return;
        }

        Animation animation = view.getAnimation();

        if (animation != null) {
            animation.cancel();
            view.clearAnimation();
            return;
        }

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleXValues);
        scaleX.setDuration(duration);
        scaleX.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleYValues);
        scaleY.setDuration(duration);
        scaleY.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", alphaValues);
        alpha.setDuration(duration);
        alpha.setInterpolator(new DecelerateInterpolator());

        set.playTogether(scaleX, scaleY, alpha);

        if (animatorListener != null) {
            set.addListener(animatorListener);
        }

        set.start();
    }

    /**
     * Only a legacy Animation is stopped; property animators started by the other methods are not
     * reached through getAnimation and keep running.
     */
    public static void cancelAnimation(@Nullable View view) {
        if (view == null){
            return;
        }
        Animation animation = view.getAnimation();

        if (animation == null){
            return;
        }

        animation.cancel();
        view.clearAnimation();
    }

    public static @NonNull ObjectAnimator spin(@NonNull View view, int duration) {
        ObjectAnimator spinner = ObjectAnimator.ofFloat(view, "rotation", 0F, 360F);
        spinner.setDuration(duration);
        // A null interpolator makes ValueAnimator use linear timing, so each 0 to 360 turn joins
        // the next at constant speed.
        spinner.setInterpolator(null);
        // Repeats forever; the caller must keep the returned animator and cancel it to stop the
        // rotation.
        spinner.setRepeatCount(Animation.INFINITE);
        spinner.start();
        return spinner;
    }


    public static @NonNull ObjectAnimator shake(@NonNull View v) {
        // Ten keyframes over 1600 ms give nine segments of about 178 ms; the swing shrinks 5
        // degrees per side (18, 13, 8, 3) and starts and ends at 0, so repeats join without a
        // jump.
        ObjectAnimator shaker = ObjectAnimator.ofFloat(v, "rotation", 0F, 18F, -18F, 13F, -13F, 8F, -8F, 3F, -3F, 0F);
        shaker.setDuration(1600L);
        shaker.setRepeatCount(Animation.INFINITE);
        shaker.start();
        return shaker;
    }
    
    public static @NonNull AnimatorSet scaleViews(@NonNull View[] views, float[] scales, Animator.AnimatorListener animatorListener) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        for (View v : views) {
            // Every view gets the same scales keyframes on both axes; an empty views array gives
            // an empty set.
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, View.SCALE_Y, scales);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, View.SCALE_X, scales);
            animatorList.add(scaleY);
            animatorList.add(scaleX);
        }
        set.playTogether(animatorList);
        // Duration and the accelerating curve on the set apply to every child.
        set.setDuration(500L);
        set.setInterpolator(new AccelerateInterpolator());
        if (animatorListener != null){
            set.addListener(animatorListener);
        }
        return set;
    }
    
    public static @NonNull AnimatorSet slideUp(@NonNull View v) {
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        // clearAnimation runs even when nothing was attached; the set then moves the view from 1
        // px below its laid-out position to 80 px above it in 240 ms, and slideDown runs the same
        // path in reverse.
        v.clearAnimation();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", 1, -80);
        translationY.setDuration(240L);
        translationY.setInterpolator(new DecelerateInterpolator());
        set.play(translationY);
        set.start();
        return set;
    }
    
    public static @NonNull AnimatorSet slideDown(@NonNull View v) {
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        v.clearAnimation();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", -80, 1);
        translationY.setDuration(240L);
        translationY.setInterpolator(new DecelerateInterpolator());
        set.play(translationY);
        set.start();
        return set;
    }
    
    /**
     * Shrinks or grows from scale back to 1 in 140 ms, and reports to the listener when given.
     */
    public static @NonNull AnimatorSet scaleBounce(@NonNull View v, float scale, Animator.AnimatorListener animatorListener) {
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        // Clearing before building lets the scale run even when a legacy Animation was attached,
        // unlike animateCombined, which returns in that case.
        v.clearAnimation();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", scale, 1F);
        scaleY.setDuration(140);
        scaleY.setInterpolator(new DecelerateInterpolator());
    
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", scale, 1F);
        scaleX.setDuration(140);
        scaleX.setInterpolator(new DecelerateInterpolator());
    
        set.playTogether(scaleY, scaleX);
        if (animatorListener != null) {
            set.addListener(animatorListener);
        }
        set.start();
        return set;
    }
    
    /**
     * Runs the other way from scaleBounce, 1 to scale over 240 ms, and leaves the view at scale,
     * e.g. 0.9 keeps it 10% smaller.
     */
    public static @NonNull AnimatorSet scaleBounceBack(@NonNull View v, float scale, Animator.AnimatorListener animatorListener) {
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        v.clearAnimation();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1F, scale);
        scaleY.setDuration(240);
        scaleY.setInterpolator(new DecelerateInterpolator());
        
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1F, scale);
        scaleX.setDuration(240);
        scaleX.setInterpolator(new DecelerateInterpolator());
        
        set.playTogether(scaleY, scaleX);
        if (animatorListener != null) {
            set.addListener(animatorListener);
        }
        set.start();
        return set;
    }
    
    public static @NonNull AnimatorSet repeatScale(@NonNull View v, float[] vals, Animator.AnimatorListener animatorListener) {
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        v.clearAnimation();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", vals);
        scaleY.setDuration(800);
        // Cycles of 800 ms repeat forever in the default restart mode, so unless vals starts and
        // ends with the same value the view jumps back each cycle; the listener's end callback
        // only comes once the set is cancelled or ended.
        scaleY.setRepeatCount(Animation.INFINITE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", vals);
        scaleX.setDuration(800);
        scaleX.setRepeatCount(Animation.INFINITE);
        set.playTogether(scaleY, scaleX);
        if (animatorListener != null){
            set.addListener(animatorListener);
        }
        return set;
    }
    
    public static @NonNull AnimatorSet translateXY(@NonNull View v, float[] valuesX, float[] valuesY) {
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        v.clearAnimation();
        // No duration is set, so both translations use the ValueAnimator default of 300 ms; values
        // are pixel offsets from the laid-out position.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(v, "translationX", valuesX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", valuesY);
        translationX.setInterpolator(new DecelerateInterpolator());
        translationY.setInterpolator(new DecelerateInterpolator());
        set.playTogether(translationX, translationY);
        set.start();
        return set;
    }
    
    public static @NonNull AnimatorSet pulseScale(int repeatCount, long duration, @NonNull View v, float[] values, Animator.AnimatorListener animatorListener) {
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        v.clearAnimation();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", values);
        scaleY.setDuration(duration);
        // repeatCount counts extra runs, so each axis lasts duration times (repeatCount + 1), e.g.
        // 200 ms and 2 give 600 ms; Animation.INFINITE repeats forever.
        scaleY.setRepeatCount(repeatCount);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", values);
        scaleX.setDuration(duration);
        scaleX.setRepeatCount(repeatCount);
        set.playTogether(scaleY, scaleX);
        // The accelerating curve set here applies to both children.
        set.setInterpolator(new AccelerateInterpolator());
        if (animatorListener != null){
            set.addListener(animatorListener);
        }
        return set;
    }
}
