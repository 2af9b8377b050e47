/*
 * Holds one user account as a mutable bean: long id and fgt_id, int s_id and status, string name,
 * portrait, token and union_id, a helmet flag and a nested UserInfo. UserAccountText copies it
 * into a form whose ids are strings.
 */
package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

public class UserAccount implements IJsonable {

    /**
     * Numeric ids stay 0 when never set, and the getters return that 0 as is rather than marking
     * it absent.
     */
    private long fgt_id;
    private boolean helmet;
    private long id;
    private String name;
    private String portrait;
    private int s_id;
    private int status;
    private String token;
    private String union_id;
    /**
     * userWx is stored and returned by reference, so the returned UserInfo is this account's own
     * object, not a copy.
     */
    private UserInfo userWx;


    public long getFgt_id() {
        return fgt_id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getS_id() {
        return s_id;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUnion_id() {
        return union_id;
    }

    public UserInfo getUserWx() {
        return userWx;
    }

    public boolean isHelmet() {
        return helmet;
    }

    public void setFgt_id(long fgt_id) {
        this.fgt_id = fgt_id;
    }

    public void setHelmet(boolean helmet) {
        this.helmet = helmet;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setUserWx(UserInfo userWx) {
        this.userWx = userWx;
    }

}
