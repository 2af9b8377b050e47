/*
 * The response envelope the coupon and common services are declared to return, made of an error
 * code, a message and a raw data payload. The typed getData overloads write the payload back to a
 * string and parse it again with fastjson into the type the caller chooses.
 */
package com.ixtetro.ttqian.net.service.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.ixtetro.util2.Logger;
import com.ixtetro.ttqian.data.bean.common.IJsonable;

@JSONType(orders = {"errcode","data"})
public class ApiResponse implements IJsonable {


    private int errcode;
    private String msg;
    @JSONField(name = "data")
    Object data;

    public Object getData(){
        return data;
    }
    // Returns null when the payload is missing or an empty string. It also returns null when
    // parsing fails, after logging the exception, so callers cannot tell these cases apart.
    public <T> T getData(TypeReference<T> type){
        try{
            if(data == null || data.equals("")) return null;
            return JSON.parseObject(data.toString(), type);
        }catch (Exception e){
            Logger.logException(e);
        }
        return null;
    }
    // Follows the same rules as the TypeReference form, for plain classes that need no generic
    // type information.
    public<T> T getData(Class<T> clazz){
        try{
            if(data == null || data.equals("")) return null;
            return JSON.parseObject(data.toString(), clazz);
        }catch (Exception e){
            Logger.logException(e);
        }
        return null;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(Object data) {
        this.data = data;
    }



    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }



}
