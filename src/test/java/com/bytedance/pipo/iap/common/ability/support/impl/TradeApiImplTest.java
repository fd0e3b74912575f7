/*
 * Tests TradeApiImpl's three calls against a local HTTP server on 127.0.0.1. The server records
 * each request's method, path and decoded body, and answers with the status and body set just
 * before the call. The call helper turns the asynchronous ResultCallback into a future, so each
 * test reads the response or the IapError in line. The checks fix each call's error code and where
 * its detail code comes from: the server's error_code, 1 when that is absent, or the HTTP status.
 */
package com.bytedance.pipo.iap.common.ability.support.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.pipo.iap.common.ability.IapError;
import com.bytedance.pipo.iap.common.ability.model.api.entity.BaseResponse;
import com.bytedance.pipo.iap.common.ability.model.api.entity.CloseTradeData;
import com.bytedance.pipo.iap.common.ability.model.api.entity.CloseTradeRequest;
import com.bytedance.pipo.iap.common.ability.model.api.entity.InitTradeRequest;
import com.bytedance.pipo.iap.common.ability.model.api.entity.InitTradeResponse;
import com.bytedance.pipo.iap.common.ability.model.api.entity.TradeRequest;
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptData;
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptRequest;
import com.bytedance.pipo.payment.common.lib.callback.ResultCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class TradeApiImplTest {

    /**
     * Response bodies: a failure with a server error code, a failure without one, and a success
     * whose data carries its own error fields.
     */
    private static final String SERVER_ERROR = "{\"success\":false,\"error_code\":7,\"message\":\"denied\"}";
    private static final String NO_CODE = "{\"success\":false,\"message\":\"denied\"}";
    private static final String SUCCESS_WITH_DATA = "{\"success\":true,\"data\":{\"error_code\":9,\"error_message\":\"late\"}}";

    private final TradeApiImpl api = new TradeApiImpl();
    private final TradeRequest.Info info = new TradeRequest.Info("order-1", "merchant-1");
    private HttpServer server;
    private String host;
    /**
     * Volatile because the server's handler thread reads status and body and writes received,
     * while the test thread sets and reads them.
     */
    private volatile int status;
    private volatile String body;
    private volatile String received;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pipo", exchange -> {
            // The body is URL-decoded, so form fields such as biz_content read as plain JSON in
            // the assertions.
            received = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For an empty body a length of 0 means chunked encoding in this server, and the
            // stream is closed right after with no bytes written.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Answers the next request with this status and body, runs the call and returns what it answered. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Object call(int status, String body, Consumer<ResultCallback> call) throws Exception {
        this.status = status;
        this.body = body;
        CompletableFuture<Object> result = new CompletableFuture<>();
        call.accept(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // complete returns false once a result is set, so a second callback for the same
                // call throws here.
                assertTrue(result.complete(response));
            }

            @Override
            public void onFailed(IapError iapError) {
                assertTrue(result.complete(iapError));
            }
        });
        // Waits at most 20 seconds, and a call that never answers ends in a TimeoutException.
        return result.get(20, TimeUnit.SECONDS);
    }

    private static IapError assertError(Object result, int code, int detailCode) {
        IapError error = (IapError) result;
        assertEquals(code, error.getCode());
        assertEquals(detailCode, error.getDetailCode());
        return error;
    }

    private Object initTrade(int status, String body) throws Exception {
        return call(status, body, cb -> api.initTrade(host, new InitTradeRequest(info), cb));
    }

    private Object closeTrade(int status, String body) throws Exception {
        return call(status, body, cb -> api.closeTrade(host, new CloseTradeRequest(info), cb));
    }

    private Object validate(String host, int status, String body) throws Exception {
        return call(status, body, cb -> api.validateReceipt(host, new ValidateReceiptRequest(info), cb));
    }

    @Test
    public void initTradePostsParamsAndAnswersByBody() throws Exception {
        assertTrue(((InitTradeResponse) initTrade(200, "{\"success\":true}")).isSuccess());
        // The request info goes as JSON in the biz_content form field of a POST under the host's
        // /pipo path.
        assertEquals("POST /pipo/trade/init biz_content={\"pipo_trade_order_id\":\"order-1\",\"merchant_id\":\"merchant-1\"}", received);

        // A failure body at status 200 gives code 202 with detail 0, and the server's code and
        // message go into the message text instead.
        String message = assertError(initTrade(200, SERVER_ERROR), 202, 0).getMessage();
        assertTrue(message, message.contains("error code: 7, message: denied"));

        // A non-200 status becomes the detail code.
        assertError(initTrade(503, "down"), 202, 503);
    }

    @Test
    public void closeTradeAnswersDataOrServerCode() throws Exception {
        BaseResponse<?> closed = (BaseResponse<?>) closeTrade(200, SUCCESS_WITH_DATA);
        assertEquals(9, ((CloseTradeData) closed.getData()).getErrorCode());
        assertEquals("/pipo/trade/close", received.split(" ")[1]);
        // closeTrade uses code 20000 with detail 7 from error_code here, 1 when that is absent, or
        // the HTTP status.
        assertError(closeTrade(200, SERVER_ERROR), 20000, 7);
        assertError(closeTrade(200, NO_CODE), 20000, 1);
        assertError(closeTrade(500, ""), 20000, 500);
    }

    @Test
    public void validateReceiptAnswersDataOrServerCodeAndNeedsHost() throws Exception {
        BaseResponse<?> valid = (BaseResponse<?>) validate(host, 200, SUCCESS_WITH_DATA);
        assertEquals("late", ((ValidateReceiptData) valid.getData()).getErrorMessage());
        assertEquals("/pipo/trade/validate_receipt", received.split(" ")[1]);

        // validateReceipt uses code 214 and passes the server's message through unchanged.
        assertEquals("denied", assertError(validate(host, 200, SERVER_ERROR), 214, 7).getMessage());
        assertError(validate(host, 200, NO_CODE), 214, 1);
        assertError(validate(host, 404, ""), 214, 404);

        // Cleared so that a null afterwards shows the empty host made no request at all.
        received = null;
        assertEquals("host is empty", assertError(validate("", 200, SUCCESS_WITH_DATA), 214, 1).getMessage());
        assertNull(received);
    }
}
