/*
 * Counts a TextView up to a number by pairing a ValueAnimator with the matching text updater and
 * an accelerating interpolator, and holds the number formatting those updaters and callers use.
 */
package com.ixtetro.ttqian.init;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TextAnimations {

    public static String formatTwoDecimals(float value) {
        // The 0.00 pattern prints exactly two decimals and at least one integer digit, rounding
        // half-even, so 0.125 prints 0.12.
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }

    public static String formatNumber(boolean isCoin, float coin) {
        if (isCoin) {
            // This pattern rounds half-even to a whole number (2.5 gives 2, 3.5 gives 4), while
            // the other branch truncates, so 3.7 gives 4 here but 3 there.
            DecimalFormat format = new DecimalFormat("######0");
            return format.format(coin);
        } else {
            return String.valueOf((int) coin);
        }
    }

    public static void animateInt(TextView textView, int start, int target, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, target);
        animator.addUpdateListener(new IntTextUpdater(textView));
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();

    }

    /**
     * FloatType animates from 0 to target with two-decimal text; IntType first turns target into
     * an int through formatNumber, so isCoin decides between rounding and truncation.
     */
    public static void animateByType(String type, TextView txt, float target, boolean isCoin, int duration) {
        ValueAnimator animator = null;
        if (type.equals("FloatType")) {
            animator = ValueAnimator.ofFloat(0, target);
            animator.addUpdateListener(new FloatTextUpdater(txt));
        } else if (type.equals("IntType")) {
            int t = Integer.parseInt(formatNumber(isCoin, target));
            animator = ValueAnimator.ofInt(0, t);
            animator.addUpdateListener(new IntTextUpdater(txt));
        }
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }
}
