/*
 * A single enum instance holds the API base address and the helpers that turn request arguments
 * into the form fields every client here sends.
 */
package com.ixtetro.ttqian.net.service.model;

import com.alibaba.fastjson.JSON;
import com.ixtetro.irdnasdk.IrDnaSdkHelper;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

public enum ApiConfig {

    INSTANCE;
    public static final String WebServerIr = "https://api.coupon-service.example";
    private String localUrl = "http://192.168.0.108:8080";
    /**
     * A JVM system property can override the base address. Without that property, WebServerIr is
     * used.
     */
    private String baseUrl = System.getProperty("lianbao.api.url", WebServerIr);

    /**
     * Produces the two form fields each request carries. The params field holds the encoded JSON
     * of the argument, and the token field comes from IrDnaSdkHelper.
     */
    public static Map<String, String> buildParams(Object params) {
        Map<String,String> map = new HashMap<>();
        map.put("params", ApiConfig.encodeParams(params));
        map.put("token", IrDnaSdkHelper.getLocaleString(8));
        return map;
    }

    public static String encodeParams(Object params){
        return NetUtil.encodeStringWithKey(TtApplication.getAppContext(), JSON.toJSONString(params),0);
    }

    public String getBaseUrl(){
        return baseUrl;
    }
}
