/*
 * Fans out payment-method and order events to listeners registered through addListener and to the
 * per-order observer carried by OrderData, delivering them on the Android main thread. Each public
 * notify method wraps its private deliver method in a Runnable. It runs that Runnable at once when
 * called on the main thread, and otherwise hands it to the main-thread executor from
 * PaymentSupport. A deliver method loops over the registered listeners first, then calls the
 * order's observer or, for payment-method events, the paymentMethodListener of the current
 * PaymentConfiguration. The listener list is the only state, shared by registration callers and
 * delivery.
 */
package com.bytedance.pipo.iap.common.ability.support.impl;

import android.os.Looper;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.interfaze.IapEventListener;
import com.bytedance.pipo.iap.common.ability.model.OrderData;
import com.bytedance.pipo.iap.common.ability.support.service.IapEventService;
import com.bytedance.pipo.iap.model.IapPaymentMethod;
import com.bytedance.pipo.payment.common.lib.configuration.PaymentConfiguration;
import com.bytedance.pipo.payment.common.lib.support.PaymentSupport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 关键节点数据提供就是后续的事件分发入口
 */
public class IapEventDispatcher implements IapEventService {

    /**
     * A CopyOnWriteArrayList lets delivery iterate over a snapshot, so a listener that adds or
     * removes listeners inside a callback neither breaks the loop nor changes who receives the
     * event in progress; the change applies from the next event on.
     */
    private List<IapEventListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(IapEventListener listener) {

        // A null listener is ignored rather than stored, so delivery loops never call through
        // null.
        if (listener == null) {
            return;
        }

        // Recreates the list if the field is null, so registration still succeeds.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }

        // Duplicates are skipped, so a listener added twice is called once per event and a single
        // removeListener call detaches it.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);

    }

    @Override
    public void removeListener(IapEventListener listener) {
        // Null is ignored; removing a listener that was never added leaves the list unchanged.
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }

        listeners.remove(listener);
    }


    @Override
    public void notifyPaymentMethod(IapPaymentMethod payMethod) {
        // The lambda captures payMethod itself, so when the Runnable is posted, delivery sees the
        // object as it is when the Runnable runs, not when notify was called.
        Runnable r = () -> deliverPaymentMethod(payMethod);
        // On the main thread, delivery is synchronous and finished before this method returns;
        // from any other thread it is queued, so the caller carries on before any listener runs.
        if (isMainThread()) {
            r.run();
        } else {
            // The executor is fetched from PaymentSupport on every call, so whatever executor is
            // installed at that moment receives the Runnable.
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    /**
     * Registered listeners are called in the order they were added, then the configuration's
     * listener, which is looked up at delivery time, so a configuration change made after notify
     * still takes effect.
     */
    private void deliverPaymentMethod(IapPaymentMethod payMethod) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onPaymentMethod(payMethod);
            }
        }
        PaymentConfiguration config = PaymentSupport.getInstance().getConfigHolder().getPaymentConfig();
        // If the configuration or its paymentMethodListener is absent, only the registered
        // listeners hear the event.
        if (config != null && config.paymentMethodListener != null) {
            config.paymentMethodListener.onPaymentMethod(payMethod);
        }

    }

    @Override
    public void notifyPaymentMethodError(IapPaymentMethod payMethod, IapError iapError) {

        Runnable r = () -> deliverPaymentMethodError(payMethod, iapError);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    /**
     * Same path as deliverPaymentMethod: listeners first, then the configured
     * paymentMethodListener, each given the method and its error.
     */
    private void deliverPaymentMethodError(IapPaymentMethod payMethod, IapError iapError) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onPaymentMethodError(payMethod, iapError);
            }
        }

        PaymentConfiguration config = PaymentSupport.getInstance().getConfigHolder().getPaymentConfig();
        if (config != null && config.paymentMethodListener != null) {
            config.paymentMethodListener.onPaymentMethodError(payMethod, iapError);
        }

    }

    @Override
    public void notifyOrderFailed(OrderData orderData, IapError iapError) {
        // Order events follow the same inline-or-post rule as payment-method events; the remaining
        // notify methods differ only in which callback they reach.
        Runnable r = () -> deliverOrderFailed(orderData, iapError);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    /**
     * Listeners get the failure first, then the order's own observer; the observer call sits
     * inside the listeners check, so it is reached only while the list field is set.
     */
    private void deliverOrderFailed(OrderData orderData, IapError iapError) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderFailed(orderData, iapError);
            }
            // A null orderData still reaches every listener as null, but the observer is skipped.
            if (orderData != null && orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderFailed(orderData, iapError);
            }
        }
    }

    @Override
    public void notifyOrderSucceeded(OrderData orderData) {
        Runnable r = () -> deliverOrderSucceeded(orderData);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    /**
     * orderData must be non-null here, since its observer is read right after the listeners run.
     */
    private void deliverOrderSucceeded(OrderData orderData) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderSucceeded(orderData);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderSucceeded(orderData);
            }
        }
    }

    @Override
    public void notifyOrderResult(OrderData orderData, IapError iapError, boolean isNeedFinishNow) {
        Runnable r = () -> deliverOrderResult(orderData, iapError, isNeedFinishNow);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    /**
     * isNeedFinishNow is handed unchanged to each listener and to the observer; the dispatcher
     * does not act on it itself.
     */
    private void deliverOrderResult(OrderData orderData, IapError iapError, boolean isNeedFinishNow) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderResult(orderData, iapError, isNeedFinishNow);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderResult(orderData, iapError, isNeedFinishNow);
            }
        }
    }

    @Override
    public void notifyOrderCancelled(OrderData orderData) {
        Runnable r = () -> deliverOrderCancelled(orderData);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    /**
     * As with failures, a null order reaches the listeners but skips the observer.
     */
    private void deliverOrderCancelled(OrderData orderData) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderCancelled(orderData);
            }
            if (orderData != null && orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderCancelled(orderData);
            }
        }
    }

    @Override
    public void notifyOrderCancelFailed(OrderData orderData, IapError iapError) {
        Runnable r = () -> deliverOrderCancelFailed(orderData, iapError);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    /**
     * The cancel-failed, refund, refund-failed, closed, close-failed, pending, pending-failed and
     * expired deliveries all read the observer without a null check, so each needs a non-null
     * orderData.
     */
    private void deliverOrderCancelFailed(OrderData orderData, IapError iapError) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderCancelFailed(orderData, iapError);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderCancelFailed(orderData, iapError);
            }
        }
    }

    @Override
    public void notifyOrderRefunded(OrderData orderData) {
        Runnable r = () -> deliverOrderRefunded(orderData);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    private void deliverOrderRefunded(OrderData orderData) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderRefunded(orderData);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderRefunded(orderData);
            }
        }
    }

    @Override
    public void notifyOrderRefundFailed(OrderData orderData, IapError iapError) {
        Runnable r = () -> deliverOrderRefundFailed(orderData, iapError);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    private void deliverOrderRefundFailed(OrderData orderData, IapError iapError) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderRefundFailed(orderData, iapError);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderRefundFailed(orderData, iapError);
            }
        }
    }

    @Override
    public void notifyOrderClosed(OrderData orderData) {
        Runnable r = () -> deliverOrderClosed(orderData);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    private void deliverOrderClosed(OrderData orderData) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderClosed(orderData);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderClosed(orderData);
            }
        }
    }

    @Override
    public void notifyOrderCloseFailed(OrderData orderData, IapError iapError) {
        Runnable r = () -> deliverOrderCloseFailed(orderData, iapError);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    private void deliverOrderCloseFailed(OrderData orderData, IapError iapError) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderCloseFailed(orderData, iapError);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderCloseFailed(orderData, iapError);
            }
        }
    }

    @Override
    public void notifyOrderPending(OrderData orderData) {
        Runnable r = () -> deliverOrderPending(orderData);
        if (isMainThread()) {
            r.run();
        } else {

            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    private void deliverOrderPending(OrderData orderData) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderPending(orderData);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderPending(orderData);
            }
        }
    }

    @Override
    public void notifyOrderPendingFailed(OrderData orderData, IapError iapError) {
        Runnable r = () -> deliverOrderPendingFailed(orderData, iapError);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    private void deliverOrderPendingFailed(OrderData orderData, IapError iapError) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderPendingFailed(orderData, iapError);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderPendingFailed(orderData, iapError);
            }
        }
    }

    @Override
    public void notifyOrderExpired(OrderData orderData) {
        Runnable r = () -> deliverOrderExpired(orderData);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    private void deliverOrderExpired(OrderData orderData) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderExpired(orderData);
            }
            if (orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderExpired(orderData);
            }
        }
    }

    @Override
    public void notifyOrderExpiredFailed(OrderData orderData, IapError iapError) {
        Runnable r = () -> deliverOrderExpiredFailed(orderData, iapError);
        if (isMainThread()) {
            r.run();
        } else {
            PaymentSupport.getInstance().getExecutorProvider().getMainThreadExecutor().execute(r);
        }
    }

    /**
     * Only this expiry path guards the observer call, so a null orderData here reaches the
     * listeners and nothing else.
     */
    private void deliverOrderExpiredFailed(OrderData orderData, IapError iapError) {
        if (listeners != null) {
            for (IapEventListener listener : listeners) {
                listener.onOrderExpiredFailed(orderData, iapError);
            }
            if (orderData != null && orderData.getIapObserver() != null) {
                orderData.getIapObserver().onOrderExpiredFailed(orderData, iapError);
            }
        }
    }

    /**
     * Compares the calling thread with the thread of the main Looper; the result decides between
     * running inline and posting to the main-thread executor.
     */
    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
