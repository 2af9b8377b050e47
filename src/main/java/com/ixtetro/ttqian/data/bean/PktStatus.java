/*
 * Carries one pktName string and an int status with plain getters and setters; status stays 0 and
 * pktName null until set.
 */
package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

public class PktStatus implements IJsonable {
    String pktName;
    int status;

    public String getPktName() {
        return pktName;
    }

    public int getStatus() {
        return status;
    }

    public void setPktName(String pktName) {
        this.pktName = pktName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
