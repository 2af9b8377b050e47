/* Stand-in for the Alibaba Baichuan trade SDK's result type. */
package com.alibaba.baichuan.trade.biz.context;

/** What a trade did: added to the cart or paid. */
public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}
