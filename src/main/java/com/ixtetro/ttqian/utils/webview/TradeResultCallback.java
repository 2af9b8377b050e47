/*
 * Receives Alibaba trade results for a MallInterface. onFailure takes no action, and
 * onTradeSuccess only compares the result type with the cart type and then the pay type.
 */
package com.ixtetro.ttqian.utils.webview;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

class TradeResultCallback implements AlibcTradeCallback {
    final MallInterface mallInterface;

    TradeResultCallback(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
        // A null resultType would throw here.
        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)) {
        } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
        }
    }
}
