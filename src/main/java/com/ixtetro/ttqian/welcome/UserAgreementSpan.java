/*
 * A tap on the user-agreement words in the privacy dialog opens that page in the titled in-app
 * browser through WebNavigator.
 */
package com.ixtetro.ttqian.welcome;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ixtetro.ttqian.utils.webview.WebNavigator;

class UserAgreementSpan extends ClickableSpan {

    final WelcomeActivity activity;

    UserAgreementSpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        WebNavigator.openTitleBrowser("https://docs.example/h5/app/user_agreement.html");
    }
}
