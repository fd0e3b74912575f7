/*
 * Parses the trade server's JSON with one shared Gson into a typed response. Each parse helper
 * supplies the target type and a fresh fallback object. That fallback is returned, with its
 * message set, when parsing throws or yields null.
 */
package com.bytedance.pipo.iap.common.ability.model.api.entity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The trade server's answer: {"success": bool, "error_code": int, "message": string, "data": {...}}.
 * A body that is not such JSON parses to an unsuccessful response with no error code.
 */
public class BaseResponse<T> {

    private static final Gson GSON = new Gson();

    @SerializedName("success")
    private boolean success;
    @SerializedName("error_code")
    private Integer errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    public static InitTradeResponse parseInitTradeResponse(String rawResponse) {
        return parse(rawResponse, InitTradeResponse.class, new InitTradeResponse());
    }

    public static BaseResponse<CloseTradeData> parseCloseTradeResponse(String rawResponse) {
        // The anonymous TypeToken keeps the CloseTradeData type argument at runtime, so Gson fills
        // data as that class and not as a generic map.
        return parse(rawResponse, new TypeToken<BaseResponse<CloseTradeData>>() { }.getType(), new BaseResponse<>());
    }

    public static BaseResponse<ValidateReceiptData> parseValidateReceiptResponse(String rawResponse) {
        return parse(rawResponse, new TypeToken<BaseResponse<ValidateReceiptData>>() { }.getType(), new BaseResponse<>());
    }

    /**
     * invalid must be a new object on each call because its message field is written here. For
     * example, an empty body makes fromJson return null, so the fallback comes back with success
     * false, a null error code and the message "invalid response: " followed by the body.
     */
    private static <R extends BaseResponse<?>> R parse(String rawResponse, Type type, R invalid) {
        try {
            R response = GSON.fromJson(rawResponse, type);
            if (response != null) {
                return response;
            }
        } catch (JsonParseException ignored) {
            // answered below as an invalid body
        }
        ((BaseResponse<?>) invalid).message = "invalid response: " + rawResponse;
        return invalid;
    }

    public boolean isSuccess() {
        return success;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
