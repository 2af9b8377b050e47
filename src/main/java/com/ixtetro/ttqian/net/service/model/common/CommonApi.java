package com.ixtetro.ttqian.net.service.model.common;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface CommonApi {

}
