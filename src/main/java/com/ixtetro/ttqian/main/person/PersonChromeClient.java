/*
 * Runs fullscreen video, the progress bar and error-title detection for PersonFragment's WebView,
 * on top of the file-chooser chrome client it extends. It reads and writes the fragment's
 * package-private fields directly. customView and customViewCallback carry the fullscreen state
 * from onShowCustomView to onHideCustomView. Page progress and title events drive myProgressBar
 * and showErrorPage.
 */
package com.ixtetro.ttqian.main.person;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class PersonChromeClient extends FileChooserChromeClient
{
    /**
     * Fragment whose views, activity and fullscreen fields this client changes; it is set once and
     * never replaced.
     */
    final PersonFragment fragment;

    PersonChromeClient(PersonFragment fragment, Activity activity)
    {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        // Only one custom view is shown at a time; a second request is turned down by reporting it
        // hidden at once.
        if (fragment.customView != null)
        {
            callback.onCustomViewHidden();
            return;
        }

        // Landscape is forced, and the page is made INVISIBLE so it keeps its layout space. The
        // custom view is then added to the fragment's root, which the cast assumes to be a
        // ViewGroup.
        fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fragment.webView.setVisibility(View.INVISIBLE);
        ((ViewGroup) fragment.getView()).addView(view);
        fragment.customView = view;
        fragment.customViewCallback = callback;
    }

    // 退出全屏的时候调用
    @Override
    public void onHideCustomView()
    {
        // Makes a repeat call, or a call with nothing shown, a no-op, so the callback is never
        // fired twice.
        if (fragment.customView == null) return;
        ((ViewGroup) fragment.getView()).removeView(fragment.customView);
        fragment.customView = null;
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // WebView is told last, after the page and orientation are restored.
        fragment.customViewCallback.onCustomViewHidden();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100)
        {
            fragment.myProgressBar.setVisibility(View.GONE);
        }
        else
        {
            // A bar set GONE at 100% is shown again by the next load.
            if (View.GONE == fragment.myProgressBar.getVisibility())
            {
                fragment.myProgressBar.setVisibility(View.VISIBLE);
            }
            // For example, 40 reveals a hidden bar and sets it to 40.
            fragment.myProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        // Case-insensitive match on "error" or the Chinese phrase for "web page cannot be opened".
        // A null or empty title never triggers the error page.
        if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error") || title.toLowerCase().contains("网页无法打开")))
        {
            // For example, a title of "404 Error" lowercases to contain "error" and shows the
            // error layout.
            fragment.showErrorPage();
        }
    }

}
