package com.ixtetro.ttqian.utils.webview;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

class TradeResultListener implements AlibcTradeCallback {
    final MallInterface mallInterface;

    TradeResultListener(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
        // This calls equals on resultType, so resultType must be non-null in every trade result.
        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)) {
        } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
        }
    }
}
