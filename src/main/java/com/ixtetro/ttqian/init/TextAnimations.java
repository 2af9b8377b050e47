package com.ixtetro.ttqian.init;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TextAnimations {

    public static String formatTwoDecimals(float value) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }

    public static String formatNumber(boolean isCoin, float coin) {
        if (isCoin) {
            DecimalFormat format = new DecimalFormat("######0");
            return format.format(coin);
        } else {
            Float temp = new Float(coin);
            return String.valueOf(temp.intValue());
        }
    }

    public static void animateInt(TextView textView, int start, int target, int delta) {
        ValueAnimator animator = ValueAnimator.ofInt(start, target);
        animator.addUpdateListener(new IntLabelUpdater(textView));
        animator.setDuration(delta);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();

    }

    public static void animateByType(String type, TextView txt, float target, boolean isCoin, int delta) {
        ValueAnimator animator = null;
        if (type.equals("FloatType")) {
            animator = ValueAnimator.ofFloat(0, target);
            animator.addUpdateListener(new FloatTextUpdater(txt));
        } else if (type.equals("IntType")) {
            int t = Integer.parseInt(formatNumber(isCoin, target));
            animator = ValueAnimator.ofInt(0, t);
            animator.addUpdateListener(new IntTextUpdater(txt));
        }
        animator.setDuration(delta);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }
}
