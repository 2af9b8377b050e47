/*
 * Process-wide wrapper around the system clipboard. It is created on the first getInstance through
 * a holder class, so the clipboard service is fetched once from the application context. It caches
 * the last clip text read and holds a pending search term and product title, both filled by the
 * listener built with this instance. Callers check with hasX, read with getX, then clear.
 * registerClipListener must be called before any clip change can reach that listener.
 */
package com.ixtetro.util2;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.Language;

/**
 * 监视剪切板，用于识别用户复制的电商分享链接
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ClipboardMonitor {


    private static class SingletonHolder {
        private static final ClipboardMonitor INSTANCE = new ClipboardMonitor();
    }

    public static ClipboardMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holds the last non-null text read by getClipText. When the current clip has no text, that
     * cached value is returned instead. clearClipboard and setClipText reset it to null.
     */
    String clipText = null;

    /** Pending search term for the coupon search pages; set by ClipboardListener, consumed once. */
    String searchText = null;

    /** Pending product title for the bottom panel; set by ClipboardListener, consumed once. */
    String productTitle = null;

    /**
     * This initializer runs before the constructor body, so clipboardManager is still null while
     * ClipboardListener's constructor runs.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardListener(this);

    ClipboardManager clipboardManager;

    private ClipboardMonitor() {
        clipboardManager = (ClipboardManager) TtApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }


    public void registerClipListener() {
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void clearClipboard() {
        clipText = null;
        // Overwrites the clip with an empty text clip. A later getClipText then reads and caches
        // "".
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public String getClipText() {
        try {
            // Each condition guards the call after it, so an absent clip, zero items or a non-text
            // item all fall through to the cached value.
            if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip() != null
                    && clipboardManager.getPrimaryClip().getItemCount() > 0 && clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {

                clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            }
            return clipText;
        } catch (Exception e) {
            // A thrown exception returns null rather than the cached text.
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setClipText(String text) {
        clipText = null;
        // The text is used as both label and content. The cache is cleared so the next getClipText
        // reads the new clip.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    public boolean hasSearchText() {
        return searchText != null && searchText.length() > 0;
    }

    public String getSearchText() {
        return searchText;
    }

    public void clearSearchText() {
        searchText = null;
    }

    public boolean hasProductTitle() {
        return productTitle != null && productTitle.length() > 0;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void clearProductTitle() {
        productTitle = null;
    }

    /**
     * 是否有分享码
     */
    public boolean hasShareLink() {

        if (Language.fromLocale() != Language.SIMPLIFIED_CHINESE) {
            return false;
        }

        String clipText = getClipText();

        return clipText != null &&
                clipText.contains("【") &&
                clipText.contains("】") &&//包含关键词
                (clipText.contains("http://") || clipText.contains("https://"));
    }

}
