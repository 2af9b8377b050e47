package com.ixtetro.ttqian.data.bean.common;

/**
 * Marker for beans that are read from or written as JSON with fastjson.
 */
public interface IJsonable {
}
