/* Stand-in for the Alibaba Baichuan trade SDK's trade result. */
package com.alibaba.baichuan.trade.biz.context;

/** The result of a trade reported to an AlibcTradeCallback. */
public class AlibcTradeResult {
    public AlibcResultType resultType;
}
