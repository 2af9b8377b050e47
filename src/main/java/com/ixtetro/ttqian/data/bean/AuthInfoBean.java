/*
 * Plain bean of nine string fields with a getter and setter for each. Nothing is validated, so
 * every field starts as null and keeps whatever value, null or empty, it was last given.
 */
package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

/**
 * Account data handed to pages as JSON by the bridge's getAuthInfo.
 */
public class AuthInfoBean implements IJsonable {
    /**
     * fastjson derives JSON keys from the getter and setter names, so renaming a pair such as
     * getWxUnionid changes the key that pages receive.
     */
    private String userId;
    private String userName;
    private String wxName;
    private String wxPortrait;
    private String wxUnionid;
    private String wxOpenid;
    private String phone;
    private String email;
    /**
     * Every field with a getter, token included, is written out when this bean is serialized; with
     * fastjson's default settings a null field is left out.
     */
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getWxPortrait() {
        return wxPortrait;
    }

    public void setWxPortrait(String wxPortrait) {
        this.wxPortrait = wxPortrait;
    }

    public String getWxUnionid() {
        return wxUnionid;
    }

    public void setWxUnionid(String wxUnionid) {
        this.wxUnionid = wxUnionid;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
