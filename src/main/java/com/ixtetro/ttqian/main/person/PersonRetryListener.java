/*
 * Retry click: hides the error layout, shows the progress bar and WebView again, and reloads the
 * fragment's pageUrl.
 */
package com.ixtetro.ttqian.main.person;

import android.view.View;

/**
 * Retry button handler set by showErrorPage.
 */
class PersonRetryListener implements View.OnClickListener
{
    final PersonFragment fragment;

    PersonRetryListener(PersonFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.myProgressBar.setVisibility(View.VISIBLE);
        fragment.webView.setVisibility(View.VISIBLE);
        // Loading blank first clears the failed page before the real reload starts.
        fragment.webView.loadUrl("about:blank");
        fragment.webView.loadUrl(fragment.pageUrl);
    }
}
