package com.ixtetro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens app store pages.
 */
public class MarketHelper {

    private static final String SAMSUNG_STORE_PACKAGE = "com.sec.android.app.samsungapps";

    /**
     * Opens the Samsung store page of the given package. Throws ActivityNotFoundException when the
     * store is not installed (the caller catches it).
     */
    public static void openSamsungMarket(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.setPackage(SAMSUNG_STORE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
