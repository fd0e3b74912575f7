/*
 * Runs finishOrder on a stubbed OrderState whose service and monitor append each call to one
 * shared list, so a test compares the exact calls and their order. It also checks that
 * ProductInterceptorImpl writes straight into the shared product configuration.
 */
package com.bytedance.pipo.iap.common.ability.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.enums.PayState;
import com.bytedance.pipo.iap.common.ability.model.OrderData;
import com.bytedance.pipo.iap.common.ability.model.enums.PayType;
import com.bytedance.pipo.iap.common.ability.monitor.PayMonitor;
import com.bytedance.pipo.iap.common.ability.support.impl.ProductInterceptorImpl;
import com.bytedance.pipo.iap.common.ability.support.service.OrderService;
import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor;
import com.bytedance.pipo.payment.common.lib.configuration.ProductConfiguration;
import com.bytedance.pipo.payment.common.lib.support.PaymentSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** OrderState.finishOrder and ProductInterceptorImpl. */
@RunWith(RobolectricTestRunner.class)
public class OrderStateTest {

    /**
     * Shared by the service and the monitor and cleared at the start of each finish call, so the
     * returned list holds only that call's entries.
     */
    private final List<String> calls = new ArrayList<>();

    private final OrderService service = new OrderService() {
        @Override
        public void onIapOrderFinished(OrderData orderData) {
            calls.add("service finished=" + orderData.isFinished());
        }

        @Override
        public void removeAcquireRewards(String productId) {
            calls.add("remove " + productId);
        }
    };

    private final PayMonitor monitor = (error, state) -> calls.add("monitor " + error.getCode() + " " + state);

    /** Finishes an order of this type with this code; returns the calls it made. */
    private List<String> finish(PayType payType, PayMonitor monitor, int code) {
        calls.clear();
        // The anonymous subclass fixes the pay state at VALIDATE_RECEIPT, which is why every
        // monitor entry ends with it.
        OrderState state = new OrderState(service) {
            @Override
            public PayState getPayState() {
                return PayState.VALIDATE_RECEIPT;
            }

            @Override
            protected int getStateCode() {
                return 0;
            }
        };
        state.setOrderData(new OrderData("gem", payType, monitor, null));
        state.finishOrder(new IapError(code));
        return calls;
    }

    @Test
    public void finishOrderClearsPreOrderRewardsOnlyOnSuccessThenTellsMonitorAndService() {
        // Pre-order with code 0: the reward for gem is removed first, then the monitor hears, then
        // the service, which sees the order as finished.
        assertEquals(Arrays.asList("remove gem", "monitor 0 VALIDATE_RECEIPT", "service finished=true"),
                finish(PayType.PRE, monitor, 0));
        // A nonzero code keeps the reward, but the monitor and the service are still told.
        assertEquals(Arrays.asList("monitor 5 VALIDATE_RECEIPT", "service finished=true"),
                finish(PayType.PRE, monitor, 5));
        // A normal order with no monitor reaches only the service.
        assertEquals(Arrays.asList("service finished=true"), finish(PayType.NORMAL, null, 0));
    }

    @Test
    public void setProductInterceptorReplacesTheConfiguredOne() {
        ProductConfiguration config = PaymentSupport.getInstance().getConfigHolder().getProductConfig();
        ProductInterceptorImpl impl = new ProductInterceptorImpl();
        ProductInterceptor second = new ProductInterceptor() { };
        impl.setProductInterceptor(new ProductInterceptor() { });
        impl.setProductInterceptor(second);
        // Each call overwrites the configured interceptor, and null clears it.
        assertSame(second, config.productInterceptor);
        impl.setProductInterceptor(null);
        assertNull(config.productInterceptor);
    }
}
