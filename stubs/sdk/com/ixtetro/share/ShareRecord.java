/* Stand-in for the app's share library: record of one share made through ShareManager. */
package com.ixtetro.share;

/** One share as ShareManager received it; fields a call does not pass are null or 0. */
public class ShareRecord {
    /** The ShareManager method called: shareQq, shareInfo, shareWeixinWeb or shareWeixinImage. */
    public final String method;
    /** The scene (or, for shareWeixinImage, the type) passed. */
    public final int scene;
    public final String title;
    public final String content;
    public final String url;
    public final String imageId;
    public final int iconRes;
    /** The local image path (shareWeixinImage only). */
    public final String imagePath;

    ShareRecord(String method, int scene, String title, String content, String url,
                String imageId, int iconRes, String imagePath) {
        this.method = method;
        this.scene = scene;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageId = imageId;
        this.iconRes = iconRes;
        this.imagePath = imagePath;
    }
}
