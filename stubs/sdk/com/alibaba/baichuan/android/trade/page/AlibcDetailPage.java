/* Stand-in for the Alibaba Baichuan trade SDK's item detail page. */
package com.alibaba.baichuan.android.trade.page;

import android.net.Uri;

/** The Taobao detail page of one item. */
public class AlibcDetailPage {
    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    /** The web address of the item's detail page. */
    public String getUrl() {
        return "https://item.taobao.com/item.htm?id=" + Uri.encode(itemId);
    }
}
