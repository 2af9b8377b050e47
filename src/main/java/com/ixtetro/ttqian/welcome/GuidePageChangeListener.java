/*
 * Drives the guide pager through WelcomeActivity's shared fields. onPageScrollStateChanged sets
 * dragging, and onPageSelected starts that page's animations, updates the indicator, sets
 * onLastPage and re-arms canEnterMain. onPageScrolled reads all three fields to leave the guide
 * when the user keeps dragging on the last page.
 */
package com.ixtetro.ttqian.welcome;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;
import android.view.animation.LinearInterpolator;

import com.ixtetro.ttqian.init.TextAnimations;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final WelcomeActivity activity;

    GuidePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // dragging：true表示正在拖动view，false表示没有进行拖动
        if (activity.onLastPage && activity.dragging && positionOffsetPixels == 0 && activity.canEnterMain) {
            // This fires when a drag on page 2 does not move the pager, so position stays 2 with 0
            // offset pixels. Clearing the flag first stops later scroll callbacks of the same drag
            // from calling enterMain again.
            activity.canEnterMain = false;
            activity.enterMain();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 组件第二、三页动画
        switch (position) {
            case 0:
                break;
            case 1:
                // Animates whichever fingerImage and runningNum fields the latest inflate set.
                ObjectAnimator fingerAnimator = ObjectAnimator.ofFloat(activity.fingerImage, "translationX", 350f, 0f);
                fingerAnimator.setInterpolator(new LinearInterpolator());
                fingerAnimator.setRepeatCount(0);
                // Moves the finger from 350 px right of its place back to 0 over 1500 ms at
                // constant speed, once.
                fingerAnimator.setDuration(1500).start();

                TextAnimations.animateByType("FloatType", activity.runningNum1, 98.6f, false, 1500);
                TextAnimations.animateByType("FloatType", activity.runningNum2, 73.4f, false, 1500);
                break;
            case 2:
                // runningNum3 to runningNum5 and handImage are assigned only in
                // createLastGuideView, so they stay null until the last page has been inflated.
                TextAnimations.animateByType("FloatType", activity.runningNum3, 29.34f, false, 1500);
                TextAnimations.animateByType("FloatType", activity.runningNum4, 434.66f, false, 1500);
                TextAnimations.animateInt(activity.runningNum5, 0, 300, 1500);

                ObjectAnimator handAnimator = ObjectAnimator.ofFloat(activity.handImage, "translationX", 300f, 0f);
                handAnimator.setInterpolator(new LinearInterpolator());
                handAnimator.setRepeatCount(0);
                handAnimator.setDuration(1500).start();
                break;
        }
        activity.updateIndicator(position);
        // This is re-armed on every selection, so leaving the last page and returning allows the
        // exit again. Of the three pages, only index 2 counts as last.
        activity.canEnterMain = true;
        activity.onLastPage = position == 2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // state == 1：在拉动过程中
        activity.dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
    }
}
