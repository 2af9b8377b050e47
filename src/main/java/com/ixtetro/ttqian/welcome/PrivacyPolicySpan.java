/*
 * A tap on the privacy-policy words in the privacy dialog opens that page in the titled in-app
 * browser through WebNavigator.
 */
package com.ixtetro.ttqian.welcome;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ixtetro.ttqian.utils.webview.WebNavigator;

class PrivacyPolicySpan extends ClickableSpan {

    final WelcomeActivity activity;

    PrivacyPolicySpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        WebNavigator.openTitleBrowser("https://docs.example/h5/app/privacy_policy.html");
    }
}
