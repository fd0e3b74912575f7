package com.bytedance.pipo.iap.model;

/**
 * A payment method; the event dispatcher hands it on to the listeners unchanged.
 */
public class IapPaymentMethod {
}
