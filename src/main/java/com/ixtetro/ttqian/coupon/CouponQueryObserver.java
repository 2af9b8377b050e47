/*
 * Receives the result of the coupon query started by JingDongMainActivity.queryCoupon and turns it
 * into navigation. A success code with a coupon payload opens the coupon detail dialog. A success
 * code with no payload opens the coupon search dialog. A network failure shows a toast.
 */
package com.ixtetro.ttqian.coupon;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.goods.GoodsInfo;
import com.ixtetro.ttqian.net.service.model.ApiResponse;
import com.ixtetro.util2.ToastUtils;

class CouponQueryObserver implements io.reactivex.Observer<ApiResponse> {
    final JingDongMainActivity activity;

    CouponQueryObserver(JingDongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(ApiResponse response) {
        // Only errcode 10000 is handled; any other code is ignored without feedback.
        if (response.getErrcode() == 10000) {
            // Stored on the activity because openCouponDetail reads couponData from there to build
            // its intent.
            activity.couponData = response.getData(GoodsInfo.class);
            // A null payload means no coupon data for this item, so the search dialog opens with
            // the item name instead.
            if (activity.couponData == null) {
                activity.openCouponSearch();
            } else {
                activity.openCouponDetail();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast(TtApplication.getAppContext(), TtApplication.getAppContext().getString(R.string.get_coupon_network_error));
    }

    @Override
    public void onComplete() {

    }
}
