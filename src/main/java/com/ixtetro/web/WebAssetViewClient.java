/*
 * Serves bundled script and stylesheet files from the app's assets in place of matching network
 * requests, and reports page load errors to a listener. It also decides whether a followed link
 * stays in the WebView or goes to another app. Both shouldInterceptRequest variants apply the same
 * rule: only URLs containing the site marker are checked, against the script list first and then
 * the stylesheet list, matched on the last path segment. Links to recognised hosts load in place,
 * and any other link is handed to the system as an ACTION_VIEW intent.
 */
package com.ixtetro.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

public class WebAssetViewClient extends WebViewClient{

    /**
     * Implemented by the host to react when a page fails to load.
     */
    public interface ErrorListener{
        public void onLoadError();
    }

    private ErrorListener errorListener;

    /**
     * Paths inside the app's assets. A request matches when one of these strings contains the
     * request's file name, and the first match in list order wins.
     */
    private static final String[] jsAssets =
            {
                    "h5/js/bootstrap.js",
                    "h5/js/clipboard.min.js",
                    "h5/js/echo.min.js",
                    "h5/js/jquery.js",
                    "h5/js/jquery.waypoints.min.js",
                    "h5/js/spin.min.js",
                    "h5/js/toastr.min.js",
                    "h5/js/slick.min.js",
                    "h5/js/g2.js",
                    "h5/js/iscroll-probe.min.js",
                    "h5/js/requestAnimationFrame.min.js",
                    "h5/js/json2-min.js",
                    "h5/js/minirefresh.min.js",
                    "h5/js/js.cookie.js",
                    "h5/js/inview.min.js",
                    "h5/js/lightbox.min.js",
                    "h5/js/sticky.min.js",
                    "h5/js/vue.min.js",
                    "h5/js/aes.min.js",
                    "h5/js/lib-typedarrays-min.js",
                    "h5/js/lightbox-plus-jquery.min.js",

                    "h5/js/plupload.full.min.js",
                    "h5/js/sha1.js",
            };

    private static final String[] cssAssets =
            {
                    "h5/css/bootstrap.css",
                    "h5/css/toastr.min.css",
                    "h5/css/jquery.raty.css",
                    "h5/css/slick.css",
                    "h5/css/slick-theme.css",
                    "h5/css/minirefresh.min.css",
                    "h5/css/lightbox.min.css",
            };

    public WebAssetViewClient(ErrorListener listener) {
        errorListener = listener;
    }

    private String findCssAsset(final String url)
    {
        try {
            URL parsedUrl = new URL(url);
            // Takes the text after the last slash of the path, so /static/css/slick.css yields
            // slick.css; the query string is not part of getPath.
            final String pathFilename = parsedUrl.getPath().substring(parsedUrl.getPath().lastIndexOf("/") + 1);
            // The file name must contain css. Matching is by substring, so a bare name such as
            // min.css matches h5/css/toastr.min.css, the first entry that contains it.
            if (pathFilename.length() == 0 || pathFilename.contains("css") == false)
                return null;

            for (final String asset : cssAssets) {
                if (asset.contains(pathFilename)) {
                    return asset;
                }
            }

        }catch (Exception e){
        }

        // A malformed URL or a name with no match returns null, leaving the request to the
        // network.
        return null;
    }
    private String findJsAsset(final String url)
    {
        try {
            URL parsedUrl = new URL(url);
            final String pathFilename = parsedUrl.getPath().substring(parsedUrl.getPath().lastIndexOf("/") + 1);
            // Same rule as for stylesheets. For example, a bare min.js matches
            // h5/js/clipboard.min.js, the first listed entry that contains it.
            if (pathFilename.length() == 0 || pathFilename.contains("js") == false)
                return null;

            for (final String asset : jsAssets) {
                if (asset.contains(pathFilename)) {
                    return asset;
                }
            }

        }catch (Exception e){
        }
        return null;
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older callback reports every failing URL, with no main-frame check.
        if(null != errorListener)
            errorListener.onLoadError();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures are reported, so a failing image or script does not trigger the
        // listener.
        if(null != errorListener && request.isForMainFrame())
            errorListener.onLoadError();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Requests whose URL text lacks the marker go to the default handling untouched.
        if(!url.contains("examplemall")) {
            return super.shouldInterceptRequest(view, request);
        }

        // Script lookup runs first; a stylesheet is looked for only when no script asset matches.
        String asset = findJsAsset(url);
        if(null == asset)
        {
            asset = findCssAsset(url);
            if(null == asset){
                return super.shouldInterceptRequest(view, request);
            }

            // If opening the asset fails, the error is printed and the request falls through to
            // the default handling at the end.
            try {
                return new WebResourceResponse(
                        "text/css",
                        "utf-8",
                        view.getContext().getAssets().open(asset));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {

            try {
                return new WebResourceResponse(
                        "application/x-javascript",
                        "utf-8",
                        view.getContext().getAssets().open(asset));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return super.shouldInterceptRequest(view, request);
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Same logic as the request-object variant, for the string-URL callback used on older
        // platform versions.
        if(!url.contains("examplemall")) {
            return super.shouldInterceptRequest(view, url);
        }

        String asset = findJsAsset(url);
        if(null == asset)
        {
            asset = findCssAsset(url);
            if(null == asset){
                return super.shouldInterceptRequest(view, url);
            }

            try {
                return new WebResourceResponse(
                        "text/css",
                        "utf-8",
                        view.getContext().getAssets().open(asset));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {

            try {
                return new WebResourceResponse(
                        "application/x-javascript",
                        "utf-8",
                        view.getContext().getAssets().open(asset));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // http and https links load in the WebView only for known hosts; every other link,
        // including other schemes, is offered to other apps.
        if(url.startsWith("http")) {
            if(isKnownHost(url))
            {
                view.loadUrl(url);
            }else{
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Failure to find an app that handles the link is swallowed, leaving the
                    // current page as it is.
                    view.getContext().startActivity(intent);
                } catch (Exception ignore) {
                }
            }
        }else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception ignore) {
            }
        }

        // Always returns true, so WebView never loads the URL itself; in-app loads go through
        // loadUrl above.
        return true;
    }

    private static boolean isKnownHost(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Rejects URLs without a host, with user info, or with a scheme other than http or https,
        // so text placed before an @ cannot make a different host pass.
        if (host == null || uri.getUserInfo() != null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // matches requires the whole host to fit: a name ending in either marker label plus one
        // more label, any 192.168.0.x address, or the listed domain and its subdomains. For
        // example, m.shop.example passes through endsWith, while shop.example.net fails every
        // check.
        return host.matches("(.+\\.)?examplemall\\.[^.]+") || host.matches("(.+\\.)?pubctoken\\.[^.]+")
                || host.matches("192\\.168\\.0\\.\\d{1,3}")
                || host.equals("shop.example") || host.endsWith(".shop.example")
                || host.equals("cdn.shop.example") || host.endsWith(".cdn.shop.example");
    }
}
