/*
 * Builds trade server URLs and sends form-encoded POSTs on a shared pool of daemon threads. Each
 * request's outcome goes once to its NetworkCallback, either onResponse or onError. Subclasses
 * implement initTrade, closeTrade and validateReceipt. Callbacks run on the pool thread, not on
 * the caller's thread.
 */
package com.bytedance.pipo.iap.common.ability.support.service;

import android.text.TextUtils;

import com.bytedance.pipo.iap.common.ability.model.api.entity.BaseResponse;
import com.bytedance.pipo.iap.common.ability.model.api.entity.CloseTradeData;
import com.bytedance.pipo.iap.common.ability.model.api.entity.CloseTradeRequest;
import com.bytedance.pipo.iap.common.ability.model.api.entity.InitTradeRequest;
import com.bytedance.pipo.iap.common.ability.model.api.entity.InitTradeResponse;
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptData;
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptRequest;
import com.bytedance.pipo.iap.model.AbsResult;
import com.bytedance.pipo.payment.common.lib.callback.NetworkCallback;
import com.bytedance.pipo.payment.common.lib.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The trade server's calls. Each URL is the payment host followed by a path under "/pipo"; with
 * no host the URL is the bare path.
 */
public abstract class TradeApi {

    private static final String INIT_TRADE_PATH = "/pipo/trade/init";
    private static final String CLOSE_TRADE_PATH = "/pipo/trade/close";
    private static final String VALIDATE_RECEIPT_PATH = "/pipo/trade/validate_receipt";
    /**
     * Used for both the connect and the read timeout, so a request can wait up to 15 s to connect
     * and then up to 15 s for each read.
     */
    private static final int TIMEOUT_MS = 15_000;
    /** detail code of a request that got no HTTP answer */
    private static final int NO_RESPONSE = -1;

    /**
     * A cached pool creates threads as needed and reuses idle ones. Daemon threads do not keep the
     * process alive.
     */
    private static final Executor NETWORK_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "trade-api");
        thread.setDaemon(true);
        return thread;
    });

    public abstract void initTrade(String host, InitTradeRequest initTradeRequest,
                                   ResultCallback<InitTradeResponse> callback);

    public abstract void closeTrade(String host, CloseTradeRequest closeTradeRequest,
                                    ResultCallback<BaseResponse<CloseTradeData>> callback);

    public abstract void validateReceipt(String host, ValidateReceiptRequest validateReceiptRequest,
                                         ResultCallback<BaseResponse<ValidateReceiptData>> callback);

    public String getInitTradeUrl(String host) {
        return urlOf(host, INIT_TRADE_PATH);
    }

    public String getCloseTradeUrl(String host) {
        return urlOf(host, CLOSE_TRADE_PATH);
    }

    public String getValidateReceiptUrl(String host) {
        return urlOf(host, VALIDATE_RECEIPT_PATH);
    }

    private static String urlOf(String host, String path) {
        // Plain concatenation: a host of "x" gives "x/pipo/trade/init". A null or empty host gives
        // the bare path, and new URL later rejects it with MalformedURLException, so the request
        // reaches onError with detail code -1.
        return TextUtils.isEmpty(host) ? path : host + path;
    }

    /**
     * POSTs the params form-encoded on a background thread. A 2xx answer reaches onResponse with
     * its body; any other status (as detail code) or an I/O failure reaches onError.
     */
    public void request(String url, Map<String, String> params, NetworkCallback callback) {
        // Returns at once; the POST runs later on a pool thread.
        NETWORK_EXECUTOR.execute(() -> post(url, params, callback));
    }

    private static void post(String url, Map<String, String> params, NetworkCallback callback) {
        // Assigned only on the 2xx path. Every other path returns early, so onResponse is never
        // reached without a body.
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                // Must be set before getOutputStream so that the request can carry a body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Closing the stream finishes the body before getResponseCode reads the status.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(encode(params).getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // For example, a 404 gives AbsResult(404, "http status 404 from " plus the URL).
                // Its top-level error code stays 0 until a caller sets it with withErrorCode.
                if (status < 200 || status >= 300) {
                    callback.onError(new AbsResult(status, "http status " + status + " from " + url));
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    body = readAll(in);
                }
            } finally {
                // Runs on every path inside, including the early return for a bad status.
                connection.disconnect();
            }
        } catch (IOException | IllegalArgumentException e) {
            callback.onError(new AbsResult(NO_RESPONSE, "request to " + url + " failed: " + e));
            return;
        }
        // Called outside the try, so an exception thrown by onResponse is not turned into an
        // onError call.
        callback.onResponse(body);
    }

    /**
     * Joins key=value pairs with & in map iteration order, and a null value becomes an empty
     * string. For example, biz_content {"a":1} becomes biz_content=%7B%22a%22%3A1%7D.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until -1. The bytes are decoded as UTF-8 only at the end, so a
        // multi-byte character split across two chunks stays whole.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
