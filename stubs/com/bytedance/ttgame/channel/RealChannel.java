// Stand-in for the channel's sign-in SDK (the store's own account service): a plain local
// sign-in. Login answers code 0 with this device's channel user, kept in the app's preferences.
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class RealChannel {
    private static final String TAG = "channel";
    private static final String PREFS = "channel_stand_in";
    private static final String KEY_USER = "channel_user_id";

    private Context appContext;
    private String appId;
    private String signedInUser;

    public void init(Context context, boolean debug, String appID, IChannelCallback<String> cb) {
        appContext = context.getApplicationContext();
        appId = appID;
        Log.d(TAG, "init app " + appID + ", debug " + debug);
        if (cb != null) {
            cb.onResult(0, appID);
        }
    }

    public void initOnHomeActivity(Activity activity, IChannelCallback<String> callback) {
        callback.onResult(0, activity.getClass().getName());
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Signs in this device's channel user, made on the first login. */
    public void login(Activity activity, String extra, IChannelCallback<String> cb) {
        String user = prefs().getString(KEY_USER, null);
        if (user == null) {
            user = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_USER, user).apply();
        }
        signedInUser = user;
        cb.onResult(0, userJson(user));
    }

    /** Signs the user out; code -1 when nobody is signed in. */
    public void logout(Activity activity, IChannelCallback<String> cb) {
        if (signedInUser == null) {
            cb.onResult(-1, "not signed in");
            return;
        }
        String user = signedInUser;
        signedInUser = null;
        cb.onResult(0, userJson(user));
    }

    private String userJson(String user) {
        try {
            return new JSONObject().put("channel_user_id", user).put("app_id", appId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void registerAccountChangeCallback(Context app, IChannelAccountChangeCallback callback) {
    }

    public void isVerifyV2(Activity context, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
    }

    public void realNameVerify(Activity activity, int type, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
    }

    public void exit(Context context, IChannelCallback<String> callback) {
    }

    public void enterGame(Activity activity, String cpUploadInfo) {
    }

    public void createNewRole(Activity activity, String cpUploadInfo) {
    }

    public void roleLevelUp(Activity activity, String cpUploadInfo) {
    }

    public void roleExit(Activity activity, String cpUploadInfo) {
    }
}
