/*
 * Click handler that makes a tap on its view act like the back key by calling the browser
 * activity's onBackPressed.
 */
package com.ixtetro.ttqian.webact;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebBrowserWithTitleActivity webActivity;

    BackClickListener(final WebBrowserWithTitleActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onClick(View v) {
        webActivity.onBackPressed();
    }
}
