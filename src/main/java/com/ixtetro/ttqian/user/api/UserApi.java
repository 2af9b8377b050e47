/*
 * Interface implemented by UserApiClient; it declares no methods.
 */
package com.ixtetro.ttqian.user.api;

public interface UserApi {
}
