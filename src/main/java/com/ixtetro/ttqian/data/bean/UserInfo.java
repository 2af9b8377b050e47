/*
 * Mutable profile record that implements IJsonable: each field has a getter and a setter that read
 * or assign it directly, with no checks or conversion. Until set, user_id and sex read 0 and the
 * other fields read null.
 */
package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

import java.util.Date;

/**
 * Plain holder for a user profile.
 */
public class UserInfo implements IJsonable {

    private long user_id;
    private String name;
    private String portrait;
    /**
     * Stored as the raw int passed to setSex; no range is enforced.
     */
    private int sex;
    /**
     * The setter stores the caller's Date object itself, so changing that Date later also changes
     * what getBirthday returns.
     */
    private Date birthday;
    private String openid;
    private String inviteCode;
    private String unionid;

    public Date getBirthday() {
        return birthday;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getSex() {
        return sex;
    }

    public String getUnionid() {
        return unionid;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
