/*
 * Hosts the Unity game on Android and exposes native device features to it. The game calls the
 * public methods directly; asynchronous results, such as screenshots, permission answers, picked
 * images, layout changes and back presses, go back through UnityPlayer.UnitySendMessage to the
 * object named by gameobjectName. Screenshot listening follows the lifecycle: it may start in
 * onCreate, starts again in onResume and after a storage grant, and stops in onPause and
 * onDestroy, with isHasScreenShotListener preventing a second registration. Permission requests
 * use codes 1 and 2, and onRequestPermissionsResult turns them into game callbacks. The BACK key
 * is swallowed until the game calls SetCanDispatchKeyBackEvent.
 */
package com.elderex.global.ygame;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class YGameActivity extends UnityPlayerActivity  {

    /**
     * Every UnitySendMessage in this class targets this name, so it must match the GameObject in
     * the Unity scene that implements the callback methods.
     */
    private String gameobjectName = "YGameLibGo";

    private  ScreenShotListenManager screenShotListenManager;
    /**
     * Tracks whether the manager is currently listening, so repeated start calls from onCreate,
     * onResume and a permission grant register only one listener; stopScreenShotListen clears it.
     */
    private  boolean isHasScreenShotListener = false;
    /**
     * While false, dispatchKeyEvent consumes every BACK event. Only SetCanDispatchKeyBackEvent
     * sets it to true, and only onCreate sets it back to false.
     */
    private  boolean isCanDispatchKeyBackEvent = false;
    private NotchTool notchTool = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation, so a recreated activity blocks BACK again until the game
        // re-enables it.
        isCanDispatchKeyBackEvent = false;

        notchTool = new NotchTool(this);
        // The same call is repeated in onConfigurationChanged, so the setting is reapplied after
        // rotation or resizing.
        notchTool.SetFullScreen();

        try
        {
            // At creation, listening starts only on API 23+ and when GetIsStoreAllow reports the
            // storage or media permissions as granted. The flag makes the onResume call that
            // follows a no-op if this one succeeded.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if(GetIsStoreAllow())
                {
                    startScreenShotListen(); // 开启截屏监听
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with stopScreenShotListen in onPause, so the listener runs only while the activity
        // is in the foreground.
        startScreenShotListen(); // 开启截屏监听
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScreenShotListen();
    }

    @Override
    protected void onDestroy() {
        // Stopping comes before super.onDestroy, so the listener is released while the activity is
        // still alive.
        stopScreenShotListen();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.i("onConfigurationChanged", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp:"+newConfig.screenWidthDp);

        if (null != notchTool)
        {
            notchTool.SetFullScreen();
        }

        // Real metrics give the full display in pixels, including system bar areas. A phone turned
        // to landscape might send "2400,1080" to OnAndroidLayoutChanged.
        int width = 0;
        int height = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getRealMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        Log.i("onConfigurationChanged", "width:" + width + ", height:"+height);

        UnityPlayer.UnitySendMessage(gameobjectName, "OnAndroidLayoutChanged", width + "," + height);
    }

    /**
     * Creates the manager lazily, at most once per activity instance, and reuses it across pause
     * and resume. If anything throws before the flag is set, the exception is only printed and the
     * flag stays false, so a later call tries again.
     */
    private void startScreenShotListen() {
        try
        {
            if(!isHasScreenShotListener)
            {
                if(null == screenShotListenManager)
                {
                    screenShotListenManager = ScreenShotListenManager.newInstance(this);
                }

                if(null != screenShotListenManager && !isHasScreenShotListener)
                {
                      screenShotListenManager.setListener(
                              new ScreenShotListenManager.OnScreenShotListener() {
                                  public void onShot(String imagePath) {
                                      Log.i("Unity","startScreenShotListen imagePath："+imagePath);
                                      // The game receives the file path of each detected
                                      // screenshot through SendScreenShotListenerEvent.
                                      UnityPlayer.UnitySendMessage(gameobjectName, "SendScreenShotListenerEvent", imagePath);
                                  }
                              });
                    screenShotListenManager.startListen();
                    isHasScreenShotListener = true;
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stops only if a listener was started. The manager instance is kept, so the next start only
     * sets a new listener and listens again.
     */
    public void stopScreenShotListen()
    {
        try
        {
            if (isHasScreenShotListener && null != screenShotListenManager) {
                screenShotListenManager.stopListen();
                isHasScreenShotListener = false;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getProvidersName()
    {
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }

    /**
     * The result is "" when there is no connectivity service, no available active network, or an
     * exception. It is "WIFI" whenever Wi-Fi is connected or connecting, even if another network
     * is active. Otherwise it comes from the telephony network type.
     */
    public String getNetType()
    {
        String _NetType = "";
        try
        {
            ConnectivityManager _ConnManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);//获取系统的连接服务
            if (_ConnManager == null)
            {
                return "";
            }

            NetworkInfo activeNetInfo = _ConnManager.getActiveNetworkInfo();//获取网络的连接情况
            if (activeNetInfo != null && activeNetInfo.isAvailable())
            {
                // check for Wi-Fi
                android.net.NetworkInfo wifi = _ConnManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi != null)
                {
                    NetworkInfo.State state = wifi.getState();
                    if (state != null)
                        if (state == NetworkInfo.State.CONNECTED
                                || state == NetworkInfo.State.CONNECTING)
                        {
                            return "WIFI";
                        }
                }

                TelephonyManager _TelManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);//获取当前网络的连接服务

                // Each listed type maps to "2G", "3G" or "4G"; LTE, for example, gives "4G". Any
                // type not listed, including newer ones, falls to the default "Mobile". An
                // exception here leaves the result as "".
                int netType = _TelManager.getNetworkType();

                switch (netType)
                {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        _NetType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        _NetType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        _NetType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        _NetType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        _NetType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        _NetType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        _NetType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        _NetType = "Mobile";
                        break;
                    default:
                        _NetType = "Mobile";
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return _NetType;
    }

    /**
     * Reads only the first line of /proc/meminfo, for example "MemTotal:   3809240 kB". Splitting
     * on runs of whitespace gives ["MemTotal:", "3809240", "kB"], and field 1 is the total in KB.
     * A missing file or read error returns -1; a non-numeric field throws NumberFormatException to
     * the caller.
     */
    public long getTotalMemory() //获取手机内存大小
    {
        String memInfoPath = "/proc/meminfo";//系统内存信息文件

        String memTotalLine = "";

        String[] memTotalFields ;

        try (FileReader  fileReader = new FileReader(memInfoPath);

            BufferedReader bufferedReader = new BufferedReader(fileReader))

        {
            memTotalLine = bufferedReader.readLine();//读取meminfo第一行，系统总内存大小

            memTotalFields = memTotalLine.split("\\s+");

            return Long.valueOf(memTotalFields[1]);//获得系统总内存，单位KB

        }

        catch (FileNotFoundException e)

        {

            e.printStackTrace();

        }

        catch (IOException e)

        {

            e.printStackTrace();

        }

        return -1;

    }

    public long getAvailMemory()

    {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        am.getMemoryInfo(mi);

        // availMem is in bytes; dividing by 1024 gives KB, the same unit as getTotalMemory. For
        // example, 2147483648 bytes becomes 2097152.
        return mi.availMem/1024;//将获得的可用内存大小单位转换为KB

    }

    public void copy(String content)

    {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Replaces the primary clip with plain text under the fixed label "Label".
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
    }

    /**
     * onActivityResult matches this code to tell a gallery pick apart from other results; any
     * other request code leaves the game uninformed.
     */
    private int REQUEST_CODE_SELECT_PIC = 120;

    public void OpenPics()
    {
        //激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Restricts the picker to images in external media. The chosen URI comes back in
        // onActivityResult, not as a return value.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        //开启一个带有返回值的Activity，请求码为REQUEST_CODE_SELECT_PIC
        startActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
    }

    public void StartPhotosActivity() {
        // Started without a result code, so this activity's onActivityResult is not used for it.
        Intent intent = new Intent(this, TakePhotosActivity.class);
        Log.i("Unity", "进到安卓里了");
        startActivity(intent);
    }

    public String getAndroidDcimPath()
    {
        // Returns the public DCIM path at once. The broadcast and scanFile only queue media scans,
        // so new files may show up in the gallery later.
        String strDcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
        String[] paths = new String[] { strDcimPath };
        String[] mimeTypes = new String[]{"png"};
        MediaScannerConnection.scanFile(this, paths, mimeTypes, null);

        return strDcimPath;
    }

    /**
     * 保存图片到相册媒体库
     * imgPath 图片路径
     * imgName 图片名
     */
    public void saveImgToGallery(String imgPath, String imgName) {
        // 把文件插入到系统图库
        try {
            // Inserts a copy of the file into the MediaStore under imgName, with no description.
            // If the file is missing, the exception is printed, and the logging and scan broadcast
            // below still run.
            MediaStore.Images.Media.insertImage(getContentResolver(), imgPath, imgName, null);
            Log.i("Unity", imgName);
            Log.i("Unity", "保存图片到相册媒体库");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        Log.i("Unity", "保存图片到相册媒体库");
        Log.i("Unity", imgPath);
        Log.i("Unity", imgName);
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
    }

    /**
     * Adds 8192-int arrays, 32 KB each, in an endless loop and never returns normally; it ends
     * only when allocation throws. Every 1000 arrays, about 31 MB, it prints the runtime limits.
     * The last figure is max minus total plus free memory, in MB.
     */
    public void dispatchCrashCode()
    {
        List<int []> dataList = new ArrayList<int []>();
        int count = 0;
        Runtime rt = Runtime.getRuntime();
        while(true)
        {
            dataList.add(new int[1024 * 8]); // 每次分配32kb
            count++;
            if (0 == (count % 1000))
            {
                System.out.print("最大内存=" + rt.maxMemory() / 1024 / 1024 + "M,");
                System.out.print("已分配内存=" + rt.totalMemory() / 1024 / 1024 + "M,");
                System.out.print("剩余空间内存=" + rt.freeMemory() / 1024 / 1024 + "M");
                System.out.println("最大可用内存=" + (rt.maxMemory() - rt.totalMemory() + rt.freeMemory()) / 1024 / 1024 + "M");
            }
        }
    }

    public float GetBatteryPct() {
        // Each battery query reads a fresh sticky intent, so values are current at call time.
        Intent intent = GetBatteryStatusIntent();
        int intLevel = intent.getIntExtra("level", -1);
        int intScale = intent.getIntExtra("scale", -1);

        Log.i("Unity", Integer.toString(intLevel));
        Log.i("Unity", Integer.toString(intScale));

        // Returns a fraction, not a percentage: level 45 with scale 100 gives 0.45. If both extras
        // are missing, -1 / -1 gives 1.0.
        return (float)intLevel / (float)intScale;
    }

    public float GetBatteryTemp() {
        Intent intent = GetBatteryStatusIntent();

        // Temperature is reported in tenths of a degree Celsius, so 325 becomes 32.5. Only
        // positive readings are divided: a missing value stays -1, and a negative reading is
        // returned undivided.
        float t = intent.getIntExtra("temperature", -1);
        if(t > 0) t /= 10;

        return t;
    }

    public boolean IsBatteryCharging() {
        Intent intent = GetBatteryStatusIntent();

        int status = intent.getIntExtra("status", -1);
        // A full battery counts as charging, and any other status counts as not charging.
        return
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private Intent GetBatteryStatusIntent() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver registers nothing; it just returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent intent = this.registerReceiver(null, filter);
        return intent;
    }

    /**
     * Android P 全面屏
     */
    public void SetFullScreenForAndroidP() {
        // Greater than O_MR1 means API 28 and above. NEVER keeps the window out of the display
        // cutout area.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Returns "wifi", "gprs" or "none". Wi-Fi wins when both are up, and nothing is checked unless
     * the active network is connected. An exception gives "none".
     */
    private String isWifiOrGPRS(Context context) {
        String result = "none";

        try{
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            if (conMan!=null && conMan.getActiveNetworkInfo() != null &&
                    conMan.getActiveNetworkInfo().isConnected()) {
                NetworkInfo.State wifi = null;
                NetworkInfo wifiNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetworkInfo != null) {
                    wifi = wifiNetworkInfo.getState();
                }

                NetworkInfo.State mobile = null;
                NetworkInfo mobileNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetworkInfo != null) {
                    mobile = mobileNetworkInfo.getState();
                }

                // Check for the state of WIFI network
                if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                    result = "wifi";
                } else if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                    result = "gprs";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getGPRSLocalIpAddress(){
        try{
            for(Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();){
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for(Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();){
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)){
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }catch(SocketException ex){
            Log.i("Unity", ex.toString());
        }

        return "127.0.0.1";
    }

    /*
     *  获取手机IP地址
     *  Input parameter:
     *      context:上下文
     *  return:
     *      ip:手机端IP地址
     * */
    public String GetClientIP(Context context) {
        try {
            if ("wifi".equals(isWifiOrGPRS(context))) {
                return getWIFILocalIpAddress(context);
            } else if ("gprs".equals(isWifiOrGPRS(context))) {
                return getGPRSLocalIpAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "127.0.0.1";
    }

    /*
     * Transfer int to ip address
     * */

    public String int2ip(int ipInt) {
        // Takes the lowest byte first, matching WifiManager's int layout. For example, 0x0101A8C0
        // gives 192.168.1.1. The & 0xFF mask keeps each octet between 0 and 255 even when the
        // shift sign-extends a negative int.
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }


    public String getWIFILocalIpAddress(Context context){
        try{
            WifiManager wifiManager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);

            int ipAddress=wifiManager.getConnectionInfo().getIpAddress();

            String ip=int2ip(ipAddress);

            return ip;
        }catch(Exception ex){
            return " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }
    }

    private boolean hasLightSensorManager() {
        try {
            SensorManager _SensorManager = null;
            Sensor LightSensor = null;
            _SensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // True only if a default light sensor exists; any exception counts as no sensor.
            LightSensor = _SensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (LightSensor == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private String readCpuInfo() {
        String result = "";
        try {
            // Runs cat as a child process and joins its lines with no separator, then lowercases
            // the result. Any failure returns "" without logging.
            String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 检测模拟器
     */
    public boolean IsEmulator() {
        try {
            // Only resolves whether some app handles a dial intent; no call is placed.
            Intent dial = new Intent();
            dial.setData(Uri.parse("tel:123456"));
            dial.setAction(Intent.ACTION_DIAL);
            ComponentName PhoneCom = dial.resolveActivity(getPackageManager());
            boolean canResolveIntent = PhoneCom != null;
            // Any one of these signals is enough to flag an emulator, including the lack of a
            // dialer or a light sensor.
            boolean isEmulator = (Build.FINGERPRINT.startsWith("generic"))
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("MuMu")
                    || Build.MODEL.contains("virtual")
                    || Build.SERIAL.equalsIgnoreCase("android")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperatorName().toLowerCase().equals("android")
                    || !canResolveIntent
                    || !hasLightSensorManager();
            // 华为手机能拨号且有光线传感器时不视为模拟器
            if (isEmulator && canResolveIntent && Build.BRAND.equalsIgnoreCase("HUAWEI") && hasLightSensorManager()){
                // For HUAWEI-branded devices with both a dialer and a light sensor, this clears a
                // flag raised by any of the other signals, such as fingerprint or model.
                isEmulator = false;
            }

            // Logs each signal on its own, so a false result can be traced to the condition that
            // caused it.
            Log.i("IsEmulator", "IsEmulator: " + isEmulator);
            Log.i("IsEmulator", "Build.FINGERPRINT: " + Build.FINGERPRINT);
            Log.i("IsEmulator", "Build.MODEL: " + Build.MODEL);
            Log.i("IsEmulator", "Build.SERIAL: " + Build.SERIAL);
            Log.i("IsEmulator", "Build.MANUFACTURER: " + Build.MANUFACTURER);
            Log.i("IsEmulator", "Build.BRAND: " + Build.BRAND);
            Log.i("IsEmulator", "Build.DEVICE: " + Build.DEVICE);
            Log.i("IsEmulator", "Build.PRODUCT: " + Build.PRODUCT);
            Log.i("IsEmulator", "getNetworkOperatorName: " + ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperatorName().toLowerCase());
            Log.i("IsEmulator", "canResolveIntent: " + canResolveIntent);
            Log.i("IsEmulator", "hasLightSensorManager: " + hasLightSensorManager());

            return isEmulator;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, for example from a missing telephony service, reports the device as not
        // an emulator.
        return false;
    }


    /**
     * 弹出权限对话框
     * */
    public void RequestPermission() {
        // API 33+ asks for the three media permissions, and older versions ask for write storage.
        // These are the same sets GetIsStoreAllow checks, and both branches use request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // 13.0以上增加以下三项
            Log.i("unity", "RequestPermission 1");
            this.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 1);
        }
        else
        {
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public void RequestRecordAudioPermission() {
        // Code 2 is handled in onRequestPermissionsResult and answered through
        // RequestRecordAudioPermissionCallBack.
        this.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The share service sees every permission result, whatever its code, before the game
        // callbacks below.
        IShareService shareService = Rocket.getInstance().getComponent(IShareService.class);
        if (shareService != null) {
            shareService.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("Unity", "onRequestPermissionsResult case 1 " + grantResults[0]);
                    UnityPlayer.UnitySendMessage(gameobjectName, "RequestPermissionCallBack", "true");
                    // After a grant, screenshot listening starts without waiting for the next
                    // onResume.
                    startScreenShotListen();
                } else {
                    Log.i("Unity", "onRequestPermissionsResult case 1 Permission denied");
                    UnityPlayer.UnitySendMessage(gameobjectName, "RequestPermissionCallBack", "false");
                }
                return;
            }

            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("Unity", "onRequestPermissionsResult case 2 " + grantResults[0]);
                    UnityPlayer.UnitySendMessage(gameobjectName, "RequestRecordAudioPermissionCallBack", "true");
                } else {
                    Log.i("Unity", "onRequestPermissionsResult case 2 Permission denied");
                    UnityPlayer.UnitySendMessage(gameobjectName, "RequestRecordAudioPermissionCallBack", "false");
                }
                return;
            }
        }
    }

    /**
     * 检查权限
     */
    public boolean GetIsStoreAllow(){
        // True only when every permission in the version-specific set is granted. On API 33+, one
        // denied media permission makes it false.
        Boolean result = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            result = checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            Log.i("unity", "checkSelfPermission " + " READ_MEDIA_AUDIO:" + checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO)
                    + " READ_MEDIA_IMAGES:" + checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                    + " READ_MEDIA_VIDEO:" + checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO));
        }
        else
        {
            result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            Log.i("unity", "checkSelfPermission " + " WRITE_EXTERNAL_STORAGE:" + checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from OpenPics reaches the game as TakePhotosActivity's does; a cancel (no data) sends nothing.
        if (data != null && requestCode == REQUEST_CODE_SELECT_PIC) {
            String imagePath;
            try {
                // Any failure to resolve the URI sends an empty path, so the game still gets a
                // reply for every pick that returns data.
                imagePath = TakePhotosActivity.getImagePath(this, data.getData());
            } catch (Exception e) {
                Log.d("Unity", e.toString());
                imagePath = "";
            }
            UnityPlayer.UnitySendMessage(gameobjectName, "GetImagePath", imagePath);
        }
        // Every activity result, including the gallery pick, is also passed to the share service
        // and then to Rocket.
        IShareService shareService = Rocket.getInstance().getComponent(IShareService.class);
        if (shareService != null) {
            shareService.handleShareResultOnActivityResult(requestCode, resultCode, data);
        }

        Rocket.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // 麦克风权限
    public boolean GetIsRecordAudioAllow() {
        Log.i("unity", "checkSelfPermission RECORD_AUDIO  " + checkSelfPermission(Manifest.permission.RECORD_AUDIO));

        return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 屏蔽unity返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes BACK and lets the game decide what to do. While isCanDispatchKeyBackEvent is
        // false, dispatchKeyEvent stops BACK before this method runs, so the game gets no
        // callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnityPlayer.UnitySendMessage(gameobjectName, "RequestBackPressedCallBack", "");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 屏蔽unity返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        int keyCode = e.getKeyCode();

        // Before SetCanDispatchKeyBackEvent, both the down and up BACK events are consumed here.
        // Afterwards, the down event reaches onKeyDown and is sent to the game.
        if(false == isCanDispatchKeyBackEvent)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }

        return super.dispatchKeyEvent(e);
    }

    public void SetCanDispatchKeyBackEvent() {
        Log.i("unity", "SetCanDispatchKeyBackEvent  " );
        // A one-way switch: no shown method sets it back to false except onCreate.
        isCanDispatchKeyBackEvent = true;
    }

    /**
     * 获取手机存储可用空间
     */
    public long GetRomAvailableSize() { //ROM可用大小
        try
        {
            // Gives free bytes on external storage, not KB like the memory methods. For example,
            // 4096-byte blocks × 2500000 available blocks gives 10240000000. Below API 18 the int
            // getters are used. Any exception returns 0.
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            else
            {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            }

            return blockSize * availableBlocks;
        }
        catch(Exception e)
        {
            return 0;
        }
    }

    /**
     * 设置屏幕亮度
     */
    public void SetScreenBrightness(float fValue) {
        final float fV = fValue;
        // Window attributes are changed on the UI thread, on UnityPlayer.currentActivity rather
        // than on this instance directly.
        runOnUiThread(new Runnable() {
            public void run()

            {
                WindowManager.LayoutParams lp = UnityPlayer.currentActivity.getWindow().getAttributes();

                // -1 returns control to the system brightness; any other value is applied as
                // given.
                if(-1 == fV)
                {
                    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                }
                else {
                    lp.screenBrightness = fV;
                }

                UnityPlayer.currentActivity.getWindow().setAttributes(lp);
            }
        });
    }

    public int GetAndroidVersion() {

        // For example, Android 13 returns 33. Callers can compare this with the level checks used
        // above.
        int version = Build.VERSION.SDK_INT;//系统SDK版本
        Log.i("unity", "GetAndroidVersion  version = " + Integer.toString(version));
        return version;
    }

    // 跳转到权限设置页面
    public void GoToPermissionsPage() {
        Log.i("unity", "GoToPermissionsPage" );

        // Opens this app's details page in system settings so the user can change permissions. No
        // result comes back, so the game must check again with GetIsStoreAllow or
        // GetIsRecordAudioAllow.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }
}
