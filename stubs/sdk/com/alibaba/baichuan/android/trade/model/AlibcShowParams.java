/* Stand-in for the Alibaba Baichuan trade SDK's page display options. */
package com.alibaba.baichuan.android.trade.model;

/** Display options for a trade page; the stand-in keeps them but opens every page the same way. */
public class AlibcShowParams {
    private final OpenType openType;
    private String backUrl;

    public AlibcShowParams(OpenType openType) {
        this.openType = openType;
    }

    /** Sets the URL the Taobao app returns to. */
    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
