/*
 * Passes the game's channel calls on to the CheckerRealChannel that Rocket.init created, fetching
 * it again on every call, so calls made before Rocket.init find no channel. Login and logout
 * results come back as a channel code and a string. account turns them into a UserInfoResult for
 * the game's IAccountCallback. Role events, general actions and activity lifecycle calls are
 * forwarded unchanged.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.messi.checker.CheckerRealChannel;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONObject;

/**
 * The game's entry to the channel: each call is handed to the channel the SDK start created.
 */
public class RocketCn {
    private static final RocketCn INSTANCE = new RocketCn();

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    private static CheckerRealChannel channel() {
        return Rocket.getInstance().getChannel();
    }

    /**
     * Code 0 goes to onSuccess and any other code to onFailed, each keeping the code and data; for
     * example, code 2 with data "x" calls onFailed with UserInfoResult(2, "x").
     */
    private static IChannelCallback<String> account(IAccountCallback<UserInfoResult> callback) {
        return (code, data) -> {
            if (code == 0) {
                callback.onSuccess(new UserInfoResult(code, data));
            } else {
                callback.onFailed(new UserInfoResult(code, data));
            }
        };
    }

    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // The channel's login gets null for its second argument here.
        channel().login(activity, null, account(callback));
    }

    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        channel().logout(activity, account(callback));
    }

    public void onAccountStatusChangedListener(Context context, IChannelAccountChangeCallback listener) {
        // Hands the channel the application context, not the caller's, for the account change
        // registration.
        channel().registerAccountChangeCallback(context.getApplicationContext(), listener);
    }

    public void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        channel().isVerifyV2(activity, callback);
    }

    public void exit(Activity activity, IChannelCallback<String> callback) {
        channel().exit(activity, callback);
    }

    public void createNewRole(Activity activity, String roleInfo) {
        channel().createNewRole(activity, roleInfo);
    }

    public void roleLevelUp(Activity activity, String roleInfo) {
        channel().roleLevelUp(activity, roleInfo);
    }

    public void enterGame(Activity activity, String roleInfo) {
        channel().enterGame(activity, roleInfo);
    }

    public void roleExit(Activity activity, String roleInfo) {
        channel().roleExit(activity, roleInfo);
    }

    public void channelGeneralAction(JSONObject action) {
        channel().generalAction(action);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        channel().onNewIntent(activity, intent);
    }

    public void onRestart(Activity activity) {
        channel().onRestart(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Unlike Rocket.onActivityResult, this passes the caller's activity rather than the one
        // stored at init.
        channel().onActivityResultForCurrent(activity, requestCode, resultCode, data);
    }
}
