package com.bytedance.pipo.payment.common.lib.callback;

/**
 * Set by the game to intercept product handling; kept in the product config.
 */
public interface ProductInterceptor {
}
