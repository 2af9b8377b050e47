/*
 * Pairs one idfa string with a list of PktStatus entries; setList stores and getList returns that
 * same list reference, not a copy.
 */
package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

import java.util.List;

public class IdfaList implements IJsonable {
    String idfa;
    List<PktStatus> list;

    public String getIdfa() {
        return idfa;
    }

    public List<PktStatus> getList() {
        return list;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setList(List<PktStatus> list) {
        this.list = list;
    }
}
