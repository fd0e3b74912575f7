package com.bytedance.ttgame.module.account.toutiao.account.pojo;

/** Named by ITTAccountErrorHandleService's signatures; no members are used in this app. */
public class TTSwitchAccountResponse {
}
