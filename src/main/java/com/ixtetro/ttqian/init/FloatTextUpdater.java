/*
 * Animation listener that writes each float frame value into the TextView with two decimals via
 * TextAnimations.formatTwoDecimals, so 3.5 shows as 3.50.
 */
package com.ixtetro.ttqian.init;

import android.animation.ValueAnimator;
import android.widget.TextView;

final class FloatTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final TextView targetView;

    FloatTextUpdater(TextView targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with ofFloat.
        float value = (float) animation.getAnimatedValue();
        targetView.setText(TextAnimations.formatTwoDecimals(value));
    }
}
