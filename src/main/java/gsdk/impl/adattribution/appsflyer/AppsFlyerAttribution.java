package gsdk.impl.adattribution.appsflyer;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bytedance.ttgame.framework.module.util.SpUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * The attribution module's logger, the device's Android id, and the last conversion result kept
 * in the SDK's preferences.
 */
public final class AppsFlyerAttribution {
    public static final String KEY_CONVERSION_DATA = "appsflyer_conversion_data";
    public static final String KEY_CONVERSION_ERROR = "appsflyer_conversion_error";

    public static final Logger logger = new Logger();

    private AppsFlyerAttribution() {
    }

    /** Keeps the conversion data as a JSON object and clears an earlier failure. */
    public static void recordConversionData(Context context, Map<String, Object> conversionData) {
        SpUtil.setSharedPreferences(KEY_CONVERSION_DATA, new JSONObject(conversionData).toString(), context);
        SpUtil.setSharedPreferences(KEY_CONVERSION_ERROR, null, context);
    }

    public static void recordConversionFailure(Context context, String errorMessage) {
        SpUtil.setSharedPreferences(KEY_CONVERSION_ERROR, errorMessage, context);
    }

    /** Settings.Secure.ANDROID_ID, or null when the device gives none. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static final class Logger {
        public void d(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void v(String tag, String msg) {
            Log.v(tag, String.valueOf(msg));
        }

        public void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
