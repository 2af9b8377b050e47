/*
 * Web view client for the mall browser that keeps navigation to allow-listed hosts inside the web
 * view and sends every other link to an external app through ACTION_VIEW. Each in-app navigation
 * is appended to the activity's urlHistory. Load errors go to the ErrorListener handed to the
 * WebAssetViewClient parent.
 */
package com.ixtetro.ttqian.webact;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Locale;

import com.ixtetro.web.WebAssetViewClient;

class MallWebViewClient extends WebAssetViewClient {
    final MallBrowserActivity mallActivity;

    MallWebViewClient(MallBrowserActivity mallActivity, ErrorListener errorListener) {
        super(errorListener);
        this.mallActivity = mallActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The method returns true in both branches, so the web view never loads the URL on its
        // own. Known hosts are recorded and then loaded explicitly.
        if (isKnownHost(url)) {
            mallActivity.urlHistory.add(url);
            view.loadUrl(url);
        } else {
            // A link no installed app can open, such as an unknown custom scheme, throws and is
            // caught here, so the tap simply does nothing.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }
        return true;
    }

    private static boolean isKnownHost(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || uri.getUserInfo() != null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // The patterns accept any subdomain of a vendormall or pubctoken label under a single
        // final label. For example, m.vendormall.com passes, but vendormall.com.other.net fails
        // because [^.]+ must end the host. A 192.168.0.x address with one to three digits also
        // passes.
        return host.matches("(.+\\.)?vendormall\\.[^.]+") || host.matches("(.+\\.)?pubctoken\\.[^.]+")
                || host.matches("192\\.168\\.0\\.\\d{1,3}")
                || isDomainOrSubdomain(host, "shop.appmaker.example")
                || isDomainOrSubdomain(host, "shopcdn.appmaker.example")
                || isDomainOrSubdomain(host, "social.appmaker.example");
    }

    private static boolean isDomainOrSubdomain(String host, String domain) {
        // The leading dot blocks lookalike hosts: xshop.appmaker.example fails, while
        // a.shop.appmaker.example and shop.appmaker.example pass.
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
