package com.bytedance.ttgame.base;

/** Named by ITTAccountErrorHandleService's signatures; no members are used in this app. */
public class GSDKError {
}
