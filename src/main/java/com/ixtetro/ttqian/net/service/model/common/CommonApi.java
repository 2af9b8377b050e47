/*
 * A marker interface with no members, implemented by CommonClient and CommonRepository.
 */
package com.ixtetro.ttqian.net.service.model.common;

public interface CommonApi {

}
