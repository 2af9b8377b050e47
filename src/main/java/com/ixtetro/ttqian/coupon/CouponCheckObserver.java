/*
 * Handles the reply to a check-parameter request that CouponSearchManager.onTextCopied makes for
 * one copied text. With errcode 10000 it saves the keyword JSON and the domain into
 * VariableManager, then has the manager re-read them. Every outcome, including an error, records
 * the fetch time that the manager uses for its hourly limit.
 */
package com.ixtetro.ttqian.coupon;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.net.service.model.ApiResponse;

import java.util.Calendar;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class CouponCheckObserver implements Observer<ApiResponse> {

    final CouponSearchManager manager;
    final String sourceText;

    CouponCheckObserver(CouponSearchManager manager, String text) {
        this.manager = manager;
        this.sourceText = text;
    }

    @Override
    public void onNext(ApiResponse response) {

        if (response.getErrcode() == 10000){
            VariableManager.INSTANCE.setTklStrs(((JSONObject)response.getData()).getString("tkl_check_str"));
            VariableManager.INSTANCE.setTklDomain(((JSONObject)response.getData()).getString("tkl_check_domain"));
            manager.reloadConfig();

             // The same text failed this test before the request was sent, so it is retested
             // against the refreshed values.
             if (sourceText.contains(manager.tklDomain) && manager.containsKeyword(sourceText)) {
                    manager.loadCoupon(sourceText);
             }
        }
        VariableManager.INSTANCE.setTklStrsTime(Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void onError(Throwable e) {
        VariableManager.INSTANCE.setTklStrsTime(Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
