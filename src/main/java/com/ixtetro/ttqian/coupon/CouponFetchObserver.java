/*
 * Receives the coupon-price reply for a link sent by CouponSearchManager.loadCoupon and picks the
 * next screen. The detail page opens only when errcode is 10000 and the TaokeGoods result is
 * non-null; that result is stored on the manager first. A null result, any other code or an error
 * clears manager.coupon and opens the search dialog instead.
 */
package com.ixtetro.ttqian.coupon;

import com.ixtetro.ttqian.net.service.model.ApiResponse;
import com.ixtetro.ttqian.data.bean.TaokeGoods;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class CouponFetchObserver implements Observer<ApiResponse> {

    final CouponSearchManager manager;

    CouponFetchObserver(CouponSearchManager manager){
        this.manager = manager;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResponse taobaoCouponResponse) {

        if (taobaoCouponResponse.getErrcode() == 10000) {
            manager.coupon = taobaoCouponResponse.getData(TaokeGoods.class);
            if (manager.coupon == null ) {
                manager.openSearchDialog();
            }
            else {
                manager.openCouponDetail(false);
            }
        }
        else {
            manager.coupon = null;
            manager.openSearchDialog();

        }
    }

    @Override
    public void onError(Throwable e) {
        manager.coupon = null;
        manager.openSearchDialog();
    }
}
