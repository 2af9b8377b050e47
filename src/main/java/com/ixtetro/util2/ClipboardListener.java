package com.ixtetro.util2;

import android.content.ClipboardManager;
import android.text.TextUtils;

import com.ixtetro.ttqian.coupon.CouponSearchManager;

/**
 * Reacts to a new primary clip: keeps the copied text as the pending search term and product
 * title, then hands it to the coupon look-up.
 */
public class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    private final ClipboardMonitor monitor;

    public ClipboardListener(ClipboardMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onPrimaryClipChanged() {
        String text = monitor.getClipText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        monitor.searchText = text;
        monitor.productTitle = text;
        CouponSearchManager.getInstance().onTextCopied(text);
    }
}
