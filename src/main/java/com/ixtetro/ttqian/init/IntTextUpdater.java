/*
 * Animation listener that writes each integer frame value of a ValueAnimator into the TextView as
 * plain decimal text.
 */
package com.ixtetro.ttqian.init;

import android.animation.ValueAnimator;
import android.widget.TextView;

final class IntTextUpdater implements ValueAnimator.AnimatorUpdateListener {

    final TextView targetView;

    IntTextUpdater(TextView targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with ofInt.
        int value = (int) animation.getAnimatedValue();
        targetView.setText("" + value);
    }
}
