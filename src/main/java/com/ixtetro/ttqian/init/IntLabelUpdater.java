package com.ixtetro.ttqian.init;

import android.animation.ValueAnimator;
import android.widget.TextView;

final class IntLabelUpdater implements ValueAnimator.AnimatorUpdateListener {
    final TextView targetView;

    IntLabelUpdater(TextView targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        targetView.setText("" + value);
    }
}
