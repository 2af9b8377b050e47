/* Stand-in for the Alibaba Baichuan trade SDK's affiliate (taoke) parameters. */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/** Affiliate parameters passed with a trade; the stand-in carries them and does not read them. */
public class AlibcTaokeParams {
    public String pid;
    public String adzoneid;
    public Map<String, String> extraParams;
    private final String subPid;

    public AlibcTaokeParams(String pid, String adzoneid, String subPid) {
        this.pid = pid;
        this.adzoneid = adzoneid;
        this.subPid = subPid;
    }
}
