package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

/**
 * A postal address; the bridge only holds a reference to it.
 */
public class Address implements IJsonable {
}
