/*
 * An eagerly created singleton that gives the library one shared logger, config holder and
 * executor provider. Each getter returns the same instance every time.
 */
package com.bytedance.pipo.payment.common.lib.support;

import com.bytedance.pipo.payment.common.lib.configuration.ConfigHolder;

/**
 * The payment library's shared logger, configuration and executors (one instance).
 */
public final class PaymentSupport {

    /**
     * Built at class load, so getInstance needs no locking, and the private constructor keeps this
     * the only instance.
     */
    private static final PaymentSupport INSTANCE = new PaymentSupport();

    private final PaymentLogger logger = new PaymentLogger();
    private final ConfigHolder configHolder = new ConfigHolder();
    private final ExecutorProvider executorProvider = new ExecutorProvider();

    private PaymentSupport() {
    }

    public static PaymentSupport getInstance() {
        return INSTANCE;
    }

    public PaymentLogger getLogger() {
        return logger;
    }

    public ConfigHolder getConfigHolder() {
        return configHolder;
    }

    public ExecutorProvider getExecutorProvider() {
        return executorProvider;
    }
}
