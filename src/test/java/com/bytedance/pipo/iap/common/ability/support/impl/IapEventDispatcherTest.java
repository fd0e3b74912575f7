/*
 * Tests the IAP event dispatcher with dynamic-proxy recorders in place of its listeners, the
 * order's observer and the payment config's method listener. Each recorder appends "who:method" to
 * one list and checks its thread and arguments, so the delivery order, the thread and the
 * arguments are all checked at once. One test calls every notify method by reflection and builds
 * the expected list alongside the calls.
 */
package com.bytedance.pipo.iap.common.ability.support.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.interfaze.IapEventListener;
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver;
import com.bytedance.pipo.iap.common.ability.interfaze.IapPaymentMethodListener;
import com.bytedance.pipo.iap.common.ability.model.OrderData;
import com.bytedance.pipo.iap.common.ability.model.enums.PayType;
import com.bytedance.pipo.iap.common.ability.support.service.IapEventService;
import com.bytedance.pipo.iap.model.IapPaymentMethod;
import com.bytedance.pipo.payment.common.lib.support.PaymentSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IapEventDispatcherTest {

    private final List<String> calls = new ArrayList<>();
    private final IapPaymentMethod method = new IapPaymentMethod();
    private final IapError error = new IapError(3, 4, "e");
    private OrderData order;
    private final IapEventDispatcher dispatcher = new IapEventDispatcher();

    /** A listener of the given type that records "who:method" for each call, checking thread and args. */
    private <T> T recorder(Class<T> type, String who) {
        // The proxy answers equals, hashCode and toString itself, so the dispatcher can compare
        // and remove listeners by identity without those calls being recorded.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return who;
            }
            for (Object arg : args) {
                // Only the shared method, error or order, null, or true are accepted; any other
                // argument throws an AssertionError inside the callback.
                assertTrue(arg == method || arg == error || arg == order || arg == null || arg.equals(true));
            }
            // Each callback must run on the main looper's thread, even when the notify came from a
            // worker.
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            calls.add(who + ":" + m.getName());
            return null;
        }));
    }

    @Before
    public void setUp() {
        order = new OrderData("p", PayType.NORMAL, null, recorder(IapObserver.class, "observer"));
        PaymentSupport.getInstance().getConfigHolder().getPaymentConfig().paymentMethodListener =
                recorder(IapPaymentMethodListener.class, "config");
        IapEventListener a = recorder(IapEventListener.class, "a");
        IapEventListener c = recorder(IapEventListener.class, "c");
        dispatcher.addListener(a);
        // A null add, a second add of a, adding and then removing c, and removing null leave the
        // tests expecting only a and then b.
        dispatcher.addListener(null);
        dispatcher.addListener(recorder(IapEventListener.class, "b"));
        dispatcher.addListener(c);
        dispatcher.addListener(a);
        dispatcher.removeListener(c);
        dispatcher.removeListener(null);
    }

    @After
    public void tearDown() {
        // The payment config belongs to the shared PaymentSupport instance, so the recorder set in
        // setUp is cleared to keep it out of other tests.
        PaymentSupport.getInstance().getConfigHolder().getPaymentConfig().paymentMethodListener = null;
    }

    /** Calls every notify method; returns the calls expected in order. */
    private List<String> notifyEvery() throws Exception {
        List<String> expected = new ArrayList<>();
        // Reflection gives no fixed order for getMethods, so the expected list is built in the
        // same loop as the calls rather than written out by hand.
        for (Method m : IapEventService.class.getMethods()) {
            if (!m.getName().startsWith("notify")) continue;
            Object[] args = new Object[m.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> p = m.getParameterTypes()[i];
                // Arguments are filled by type: OrderData gets the order, IapError gets the error,
                // boolean gets true, and anything else gets the payment method.
                args[i] = p == OrderData.class ? order : p == IapError.class ? error : p == boolean.class ? true : method;
            }
            m.invoke(dispatcher, args);
            String event = "on" + m.getName().substring("notify".length());
            expected.add("a:" + event);
            expected.add("b:" + event);
            // Payment-method events go third to the config listener, and all others to the order's
            // observer, e.g. a:onOrderFailed, b:onOrderFailed, observer:onOrderFailed.
            expected.add((event.startsWith("onPaymentMethod") ? "config:" : "observer:") + event);
        }
        return expected;
    }

    @Test
    public void deliversEachEventToListenersThenObserverOrConfigListener() throws Exception {
        assertEquals(notifyEvery(), calls);
        // The assertion expects fifteen notify methods, each reaching three receivers.
        assertEquals(15 * 3, calls.size());
    }

    @Test
    public void eventFromOtherThreadIsDeliveredOnMainThread() throws Exception {
        Thread worker = new Thread(() -> dispatcher.notifyOrderSucceeded(order));
        worker.start();
        worker.join();
        // Nothing is recorded until the main looper runs, so the worker's event was posted there
        // and not delivered on the worker.
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a:onOrderSucceeded", "b:onOrderSucceeded", "observer:onOrderSucceeded"), calls);
    }

    @Test
    public void eventsWithoutOrderOrConfigListenerReachOnlyListeners() {
        // With no config listener and null orders there is no third receiver, so only a and b
        // record.
        PaymentSupport.getInstance().getConfigHolder().getPaymentConfig().paymentMethodListener = null;
        dispatcher.notifyPaymentMethod(method);
        dispatcher.notifyOrderFailed(null, error);
        dispatcher.notifyOrderCancelled(null);
        dispatcher.notifyOrderExpiredFailed(null, error);
        assertEquals(Arrays.asList("a:onPaymentMethod", "b:onPaymentMethod", "a:onOrderFailed", "b:onOrderFailed",
                "a:onOrderCancelled", "b:onOrderCancelled", "a:onOrderExpiredFailed", "b:onOrderExpiredFailed"), calls);
    }
}
