/* Stand-in for the Alibaba Baichuan trade SDK's page open type. */
package com.alibaba.baichuan.android.trade.model;

/** How a trade page is opened. */
public enum OpenType {
    Native
}
