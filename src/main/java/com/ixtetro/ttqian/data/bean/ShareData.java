/*
 * Holds the title, content, image link and share link that Advertisement.loadShareData parses from
 * an advertisement's shareData JSON string. Each @JSONField names the key read and written for its
 * field, and any key absent from the input leaves that field null. The class has no logic beyond
 * its getters and setters.
 */
package com.ixtetro.ttqian.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixtetro.ttqian.data.bean.common.IJsonable;

public class ShareData implements IJsonable {
    @JSONField(name = "content")
    private String content;

    @JSONField(name = "imgLink")
    private String imgLink;

    @JSONField(name = "shareLink")
    private String shareLink;

    @JSONField(name = "title")
    private String title;

    public String getContent() {
        return content;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
