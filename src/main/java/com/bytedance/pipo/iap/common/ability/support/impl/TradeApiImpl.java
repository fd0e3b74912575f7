/*
 * Sends three trade calls, init trade, close trade and validate receipt, through the inherited
 * request method and turns each raw response into a ResultCallback success or an IapError. URLs
 * come from the base class builders for the given host. Close and validate wrap the call in a
 * TradeMonitor that is started just before the request. On every outcome after that, the monitor
 * is ended once, through the success branch or a local fail helper; init trade has no monitor.
 * Failures use code 202 for init, 20000 for close and 214 for validate.
 */
package com.bytedance.pipo.iap.common.ability.support.impl;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.model.api.entity.BaseResponse;
import com.bytedance.pipo.iap.common.ability.model.api.entity.CloseTradeData;
import com.bytedance.pipo.iap.common.ability.model.api.entity.CloseTradeRequest;
import com.bytedance.pipo.iap.common.ability.model.api.entity.InitTradeRequest;
import com.bytedance.pipo.iap.common.ability.model.api.entity.InitTradeResponse;
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptData;
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptRequest;
import com.bytedance.pipo.iap.common.ability.monitor.TradeMonitor;
import com.bytedance.pipo.iap.common.ability.support.service.TradeApi;
import com.bytedance.pipo.iap.model.AbsResult;
import com.bytedance.pipo.payment.common.lib.callback.NetworkCallback;
import com.bytedance.pipo.payment.common.lib.callback.ResultCallback;
import com.bytedance.pipo.payment.common.lib.support.PaymentSupport;

public class TradeApiImpl extends TradeApi {

    private final String tag = TradeApiImpl.class.getSimpleName();

    @Override
    public void initTrade(String host, InitTradeRequest initTradeRequest,
                          ResultCallback<InitTradeResponse> callback) {
        String initTradeUrl = getInitTradeUrl(host);
        PaymentSupport.getInstance().getLogger().info(tag, "InitTradeApiImpl: init trade param is:" + initTradeRequest.getBizContent());
        request(initTradeUrl, initTradeRequest.toParams(), new NetworkCallback() {
            @Override
            public void onResponse(String rawResponse) {
                // Code 202 covers every init failure: a null body here, an unsuccessful parse
                // below, or a network error, which also keeps the result's detail code and
                // message.
                if (rawResponse == null) {
                    callback.onFailed(new IapError(202, "network error but pipoResult is null"));
                    return;
                }
                InitTradeResponse initTradeResponse = BaseResponse.parseInitTradeResponse(rawResponse);
                if (initTradeResponse.isSuccess()) {
                    callback.onSuccess(initTradeResponse);
                } else {
                    callback.onFailed(new IapError(202, "InitTradeApiImpl: init trade error. error code: " + initTradeResponse.getErrorCode() + ", message: " + initTradeResponse.getErrorMessage()));
                }
            }

            @Override
            public void onError(AbsResult result) {
                callback.onFailed(new IapError(202, result.getDetailCode(), result.getMessage()));
            }
        });
    }

    @Override
    public void closeTrade(String host, CloseTradeRequest closeTradeRequest, ResultCallback<BaseResponse<CloseTradeData>> callback) {

        // The monitor is keyed by the trade order id and merchant id from the request info, so
        // getInfo must be non-null; it is read before anything else.
        TradeMonitor tradeMonitor = new TradeMonitor("close_trade", closeTradeRequest.getInfo().getPipoTradeOrderId(), closeTradeRequest.getInfo().getMerchantId());

        String closeTradeUrl = getCloseTradeUrl(host);
        PaymentSupport.getInstance().getLogger().info(tag, "CloseTradeApiImpl: close trade param is:" + closeTradeRequest.getBizContent());
        // Started after URL building and logging, right before the request, so each end call below
        // pairs with this one start.
        tradeMonitor.start();
        request(closeTradeUrl, closeTradeRequest.toParams(), new NetworkCallback() {
            @Override
            public void onResponse(String rawResponse) {
                if (rawResponse == null) {
                    fail(new IapError(20000, 2021, "network error but rawResponse is null"));
                    return;
                }
                BaseResponse<CloseTradeData> closeTradeResponse = BaseResponse.parseCloseTradeResponse(rawResponse);

                if (closeTradeResponse.isSuccess()) {

                    // Success still carries the data's own error code and message inside a code-0
                    // IapError so the monitor records them; without data it is plain code 0. For
                    // example, data with error code 5 gives IapError(0, 5, message), ended as
                    // success.
                    IapError iapError = (closeTradeResponse.getData() != null) ? new IapError(0, closeTradeResponse.getData().getErrorCode(), closeTradeResponse.getData().getErrorMessage()) : new IapError(0);

                    tradeMonitor.end(true, iapError);

                    PaymentSupport.getInstance().getLogger().info(tag, "CloseTradeApiImpl: close trade service response success.");

                    callback.onSuccess(closeTradeResponse);

                } else {
                    String errorMsg = "CloseTradeApiImpl: close trade service response failed, " + "errorCode is:" + closeTradeResponse.getErrorCode() + " message is: " + closeTradeResponse.getMessage();

                    PaymentSupport.getInstance().getLogger().error(tag, errorMsg);

                    // fall back to detail code 1 when the server sent no error code
                    fail(new IapError(20000, (closeTradeResponse.getErrorCode() != null) ? closeTradeResponse.getErrorCode() : 1, errorMsg));
                }
            }

            @Override
            public void onError(AbsResult result) {
                // Network errors keep the AbsResult's details but take 20000 as their error code
                // through toIapError.
                fail(toIapError(result, 20000));
            }

            // Ends the monitor as failed before the callback, so every failure path, whether an
            // empty body, a server error or a network error, records exactly one end.
            private void fail(IapError iapError) {
                tradeMonitor.end(false, iapError);
                callback.onFailed(iapError);
            }

        });
    }

    @Override
    public void validateReceipt(String host, ValidateReceiptRequest validateReceiptRequest, ResultCallback<BaseResponse<ValidateReceiptData>> callback) {

        TradeMonitor tradeMonitor = new TradeMonitor("validate_receipt", validateReceiptRequest.getInfo().getPipoTradeOrderId(), validateReceiptRequest.getInfo().getMerchantId());

        String validateReceiptUrl = getValidateReceiptUrl(host);
        // a url that starts with the path means no host was configured
        if (validateReceiptUrl != null && validateReceiptUrl.startsWith("/pipo")) {
            // The monitor is created but neither started nor ended on this path, and no request is
            // sent; the caller gets code 214 with detail 1.
            callback.onFailed(new IapError(214, 1, "host is empty"));
            return;
        }
        PaymentSupport.getInstance().getLogger().info(tag, "ValidateReceiptApiImpl: validate receipt param is:" + validateReceiptRequest.getBizContent());
        tradeMonitor.start();
        request(validateReceiptUrl, validateReceiptRequest.toParams(), new NetworkCallback() {
            @Override
            public void onResponse(String rawResponse) {
                if (rawResponse == null) {
                    fail(new IapError(214, 2021, "network error and rawResponse is null"));
                    return;
                }
                BaseResponse<ValidateReceiptData> validateReceiptResponse = BaseResponse.parseValidateReceiptResponse(rawResponse);

                if (validateReceiptResponse.isSuccess()) {

                    // Same success shaping as closeTrade: the data's own code and message ride in
                    // a code-0 IapError.
                    IapError iapError = (validateReceiptResponse.getData() != null) ? new IapError(0, validateReceiptResponse.getData().getErrorCode(), validateReceiptResponse.getData().getErrorMessage()) : new IapError(0);

                    tradeMonitor.end(true, iapError);

                    PaymentSupport.getInstance().getLogger().info(tag, "ValidateReceiptApiImpl: validate receipt service response success.");

                    callback.onSuccess(validateReceiptResponse);

                } else {
                    // The logged text includes the error code, while the IapError passed on
                    // carries only the server message, with the code, or 1, in its detail field.
                    String errorMsg = "error code is:" + validateReceiptResponse.getErrorCode() + ", message is: " + validateReceiptResponse.getMessage();

                    PaymentSupport.getInstance().getLogger().error(tag, errorMsg);

                    // fall back to detail code 1 when the server sent no error code
                    fail(new IapError(214, (validateReceiptResponse.getErrorCode() != null) ? validateReceiptResponse.getErrorCode() : 1, validateReceiptResponse.getMessage()));
                }
            }

            @Override
            public void onError(AbsResult result) {
                fail(toIapError(result, 214));
            }

            private void fail(IapError iapError) {
                tradeMonitor.end(false, iapError);
                callback.onFailed(iapError);
            }
        });

    }

    /**
     * withErrorCode is called on result for its effect, its return value unused, and then result
     * is converted; for example, a close-trade network failure comes back with error code 20000
     * and the result's own details.
     */
    private IapError toIapError(AbsResult result, int iapErrorCode) {
        result.withErrorCode(iapErrorCode);
        return IapError.fromResult(result);
    }

}
