/* Stand-in for the app's share library: share content. */
package com.ixtetro.share;

/** What to share: a titled link with a picture. */
public class ShareInfo {
    final String title;
    final String content;
    final String url;
    final String imageId;
    final int iconRes;

    public ShareInfo(String title, String content, String url, String imageId, int iconRes) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageId = imageId;
        this.iconRes = iconRes;
    }
}
