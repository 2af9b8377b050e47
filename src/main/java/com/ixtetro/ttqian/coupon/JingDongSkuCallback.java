/*
 * Receives the string result of a script evaluation and copies skuId and skuName into
 * JingDongMainActivity when the parsed object has them.
 */
package com.ixtetro.ttqian.coupon;

import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class JingDongSkuCallback implements ValueCallback<String> {
    final JingDongMainActivity owner;

    JingDongSkuCallback(JingDongMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String s) {
        // Null or empty results are skipped. Any parse or conversion exception is swallowed, so
        // the activity keeps its earlier values; a missing key leaves that field unchanged.
        if (s != null && s.length() != 0) {
            try {
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.containsKey("skuId"))
                    owner.skuId = jsonObject.getLong("skuId");
                if (jsonObject.containsKey("skuName"))
                    owner.skuName = jsonObject.getString("skuName");
            } catch (Exception e) {
            }
        }
    }
}
