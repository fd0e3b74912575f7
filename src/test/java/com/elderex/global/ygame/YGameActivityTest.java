/*
 * Exercises the game activity's Java-side calls under Robolectric, driving it through a real
 * activity lifecycle. It reads what the activity passed to the game from the log lines written
 * under the "UnityPlayer" tag. Each test stubs the system pieces it needs through Robolectric
 * shadows: connectivity, the battery broadcast, build fields, the package resolver, sensors or the
 * fake media provider. It then calls the activity and checks the return value or the messages
 * sent. Most tests call launch() first, because it fills the activity and controller fields that
 * later steps use. The out-of-memory path runs in a child JVM.
 */
package com.elderex.global.ygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YGameActivityTest {
    /**
     * Granting these before launch goes with a registered images observer and GetIsStoreAllow
     * returning true; they also serve as the permission names in the results below.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    private Application app;
    /**
     * Kept so a test can pause, resume or reconfigure the launched activity later.
     */
    private ActivityController<YGameActivity> controller;
    private YGameActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private YGameActivity launch() {
        // setup() takes the activity through create, start and resume, so anything it registers in
        // those steps is in place when the test body runs.
        controller = Robolectric.buildActivity(YGameActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** What reached the game through the engine stand-in, e.g. "RequestPermissionCallBack(true)". */
    static List<String> sent() {
        List<String> out = new ArrayList<>();
        // Robolectric clears ShadowLog between tests, so the list holds only this test's messages,
        // in the order they were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            out.add(item.msg.replace("YGameLibGo.", ""));
        }
        return out;
    }

    @Test
    public void launchGoesFullScreenAndListensForScreenshotsWhenStorageIsGranted() {
        shadowOf(app).grantPermissions(MEDIA);
        launch();
        // Launch must publish the activity as the engine's current activity.
        assertEquals(activity, UnityPlayer.currentActivity);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The test checks only that at least one observer sits on the external images URI.
        assertFalse(shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertTrue(activity.GetIsStoreAllow());
    }

    @Test
    public void networkQueries() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertEquals("WIFI", activity.getNetType());
        // int2ip reads the int low byte first: 0x0100007F holds the bytes 7F, 00, 00, 01 from the
        // low end, giving 127.0.0.1.
        assertEquals("127.0.0.1", activity.int2ip(0x0100007F));
        // On Wi-Fi the client IP is the Wi-Fi manager's address run through int2ip.
        assertEquals(activity.int2ip(wm.getConnectionInfo().getIpAddress()), activity.GetClientIP(activity));

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // The Wi-Fi entry is cleared so only mobile remains; with LTE set on both the network info
        // and telephony, the type reads "4G".
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(tm).setSimOperatorName("Carrier");
        assertEquals("4G", activity.getNetType());
        assertEquals("Carrier", activity.getProvidersName());
        // On mobile the client IP is whatever getGPRSLocalIpAddress finds.
        assertEquals(activity.getGPRSLocalIpAddress(), activity.GetClientIP(activity));

        // With no active network the type is an empty string and the client IP falls back to
        // loopback.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("", activity.getNetType());
        assertEquals("127.0.0.1", activity.GetClientIP(activity));
        assertEquals(35, activity.GetAndroidVersion());
    }

    @Test
    public void memoryAndStorageFigures() {
        launch();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // availMem is in bytes: 2048 × 1024 = 2,097,152 bytes, which getAvailMemory reports as
        // 2048, so its unit is KiB.
        info.availMem = 2048L * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals(2048, activity.getAvailMemory());
        assertTrue(activity.getTotalMemory() > 0);
        File storage = Environment.getExternalStorageDirectory();
        // registerStats takes total, free and available block counts, and ShadowStatFs uses
        // 4096-byte blocks. The expected size is 300 × 4096 = 1,228,800 bytes, taken from the
        // available count, not the 400 free blocks.
        ShadowStatFs.registerStats(storage, 1000, 400, 300);
        assertEquals(300L * 4096, activity.GetRomAvailableSize());
    }

    @Test
    public void batteryFigures() {
        launch();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 57).putExtra("scale", 100).putExtra("temperature", 325)
                .putExtra("status", BatteryManager.BATTERY_STATUS_FULL);
        // The figures come from the last sticky battery broadcast: level 57 of scale 100 gives
        // 0.57, and temperature 325 in tenths of a degree gives 32.5.
        app.sendStickyBroadcast(battery);
        assertEquals(0.57f, activity.GetBatteryPct(), 0.0001f);
        assertEquals(32.5f, activity.GetBatteryTemp(), 0.0001f);
        // A full battery counts as charging.
        assertTrue(activity.IsBatteryCharging());
        // The same intent is changed and resent, replacing the sticky one. A temperature of -1
        // comes back as -1, not -0.1, so that value is not scaled.
        app.sendStickyBroadcast(battery.putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra("temperature", -1));
        assertFalse(activity.IsBatteryCharging());
        assertEquals(-1f, activity.GetBatteryTemp(), 0f);
    }

    @Test
    public void emulatorCheck() {
        launch();
        // The build fields look like a device signed with release keys and with no generic names,
        // so the first verdict comes from the missing dialer and light sensor.
        ShadowBuild.setFingerprint("brand/device/device:15/AP1/1:user/release-keys");
        ShadowBuild.setModel("Phone");
        ShadowBuild.setBrand("brand");
        ShadowBuild.setDevice("device");
        ShadowBuild.setProduct("device");
        ShadowBuild.setManufacturer("maker");
        ShadowBuild.setSerial("1234");
        // No dialer and no light sensor: taken for an emulator.
        assertTrue(activity.IsEmulator());

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        // A resolvable dial intent together with a light sensor turns the verdict into a real
        // device.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(dial, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "dialer";
            activityInfo.name = "Dialer";
        }});
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertFalse(activity.IsEmulator());

        // A generic fingerprint with test keys reports an emulator again, even though the dialer
        // and sensor remain.
        ShadowBuild.setFingerprint("generic/sdk/generic:15/AP1/1:user/test-keys");
        assertTrue(activity.IsEmulator());
    }

    @Test
    public void copyPutsTextOnClipboard() {
        // copy places the text as the first item of the primary clip.
        launch().copy("hello");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pickedPhotoPathReachesTheGame() {
        launch().StartPhotosActivity();
        // StartPhotosActivity only opens the separate photo activity; the system picker is
        // launched from there.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakePhotosActivity.class.getName(), started.getComponent().getClassName());

        TakePhotosActivity photos = Robolectric.buildActivity(TakePhotosActivity.class, started).setup().get();
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file URI's path, not the whole URI, reaches the game, and the photo activity
        // finishes after sending it.
        shadowOf(photos).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.png")));
        assertTrue(sent().contains("GetImagePath(/sdcard/DCIM/a.png)"));
        assertTrue(photos.isFinishing());
    }

    @Test
    public void openPicsSendsThePickedImagesMediaStorePath() {
        launch();
        FakeMediaProvider.install();
        // The fake answers any URI with its rows, so this single row is what the picked content
        // URI resolves to.
        FakeMediaProvider.add("/sdcard/DCIM/Camera/IMG_7.jpg");
        activity.OpenPics();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery picker uses request code 120 and accepts any image type.
        assertEquals(120, picker.requestCode);
        assertEquals("image/*", picker.intent.getType());
        // A cancelled pick sends nothing to the game.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(sent().isEmpty());
        // The content URI is turned into the file path stored in the media store row before
        // anything is sent.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(List.of("GetImagePath(/sdcard/DCIM/Camera/IMG_7.jpg)"), sent());
    }

    @Test
    public void photoPickerThatCannotStartSendsFail() {
        // With activity checks on, starting an intent that nothing handles fails. Only the photo
        // activity is registered, so its pick intent cannot start and the game is told the pick
        // failed.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName(app, TakePhotosActivity.class));
        Robolectric.buildActivity(TakePhotosActivity.class).setup();
        assertTrue(sent().contains("GetImagePathFail()"));
    }

    @Test
    public void galleryPathAndSave() {
        // Asking for the DCIM path also broadcasts a media scan, seen as the first broadcast.
        String dcim = launch().getAndroidDcimPath();
        assertTrue(dcim.endsWith(Environment.DIRECTORY_DCIM));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Saving a file that does not exist still sends a second broadcast.
        activity.saveImgToGallery("/missing/a.png", "a");
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void permissionResultsReachTheGame() {
        // Media permissions use request code 1 and audio uses 2; the results are routed to the
        // game's callbacks by those codes.
        launch().RequestPermission();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(MEDIA.length, request.requestedPermissions.length);
        // Denying the first of the three makes the callback false, and granting all three makes it
        // true.
        activity.onRequestPermissionsResult(1, MEDIA, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        activity.onRequestPermissionsResult(1, MEDIA, new int[]{PackageManager.PERMISSION_GRANTED, 0, 0});
        activity.RequestRecordAudioPermission();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        List<String> sent = sent();
        assertEquals(List.of("RequestPermissionCallBack(false)", "RequestPermissionCallBack(true)"), sent.subList(0, 2));
        assertEquals("RequestRecordAudioPermissionCallBack(true)", sent.get(sent.size() - 1));
        // The audio callback said true, yet GetIsRecordAudioAllow stays false until the permission
        // is actually granted. It follows the app's granted permissions, not the last callback.
        assertFalse(activity.GetIsRecordAudioAllow());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(activity.GetIsRecordAudioAllow());

        activity.GoToPermissionsPage();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's details page through a package: URI.
        assertEquals("package:com.elderex.global.ygame", settings.getDataString());
    }

    @Test
    public void eachNewScreenshotIsSentOnceWhileListening() {
        launch();
        FakeMediaProvider.install();
        String shot = "/sdcard/Pictures/Screenshots/Screenshot_20261217.png";
        // A new camera image sends no screenshot event.
        FakeMediaProvider.add("/sdcard/DCIM/Camera/IMG_1.jpg");
        assertFalse(sent().toString().contains("SendScreenShotListenerEvent"));
        FakeMediaProvider.add(shot);
        // The same path added twice yields one event, so a path already reported is not sent
        // again.
        FakeMediaProvider.add(shot);
        assertEquals(1, sent().stream().filter(m -> m.startsWith("SendScreenShotListenerEvent(" + shot)).count());

        controller.pause();
        // A screenshot added while paused is never sent, not even after resume.
        FakeMediaProvider.add("/sdcard/Pictures/Screenshots/paused.png");
        assertFalse(sent().toString().contains("paused"));
        controller.resume();
        // After resume, new screenshots reach the game again.
        FakeMediaProvider.add("/sdcard/Pictures/Screenshots/Screenshot_3.png");
        assertTrue(sent().contains("SendScreenShotListenerEvent(/sdcard/Pictures/Screenshots/Screenshot_3.png)"));
    }

    @Test
    public void backIsSwallowedUntilTheGameAllowsIt() {
        launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key is consumed and nothing is sent until the game calls
        // SetCanDispatchKeyBackEvent. After that, back asks the game through
        // RequestBackPressedCallBack instead of finishing the activity.
        assertTrue(activity.dispatchKeyEvent(back));
        assertTrue(sent().isEmpty());
        activity.SetCanDispatchKeyBackEvent();
        activity.dispatchKeyEvent(back);
        assertEquals(List.of("RequestBackPressedCallBack()"), sent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenBrightnessFullScreenAndLayoutChanges() {
        launch().SetScreenBrightness(0.5f);
        // Brightness changes only once the main looper runs, so the test idles it before reading
        // the window attributes.
        ShadowLooper.idleMainLooper();
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0f);
        // A negative value hands brightness back to the system as BRIGHTNESS_OVERRIDE_NONE.
        activity.SetScreenBrightness(-1);
        ShadowLooper.idleMainLooper();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0f);
        // Launch uses the short-edges cutout mode, while this call sets NEVER.
        activity.SetFullScreenForAndroidP();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // A configuration change makes the activity send the display's real width and height,
        // comma-separated, to the game.
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(List.of("OnAndroidLayoutChanged(" + metrics.widthPixels + "," + metrics.heightPixels + ")"), sent());
    }

    @Test
    public void notchIsReadFromTheWindowsCutoutOnly() {
        // Under Robolectric the window has no cutout, so NotchTool reports no notch and a height
        // of 0.
        NotchTool notch = new NotchTool(launch());
        assertFalse(notch.hasNotch());
        assertEquals(0, notch.getNotchHeight());
        // The maker name alone makes RomUtils report vivo. VivoNotchUtils still finds no notch,
        // yet its height is 27 dp in pixels, rounded: 27 × density + 0.5 cast to int, e.g. 27 at
        // density 1.
        ShadowBuild.setManufacturer("vivo");
        assertTrue(RomUtils.isVivo());
        assertFalse(RomUtils.isMeizu());
        assertFalse(VivoNotchUtils.hasNotch(app));
        assertEquals((int) (27 * app.getResources().getDisplayMetrics().density + 0.5f), VivoNotchUtils.getNotchHeight(app));
        assertFalse(MeizuNotchUtils.hasNotch(app));
    }

    @Test
    public void crashCodeEndsInOutOfMemory() throws Exception {
        // The out-of-memory path runs in a child JVM capped at a 48 MB heap, so exhausting memory
        // cannot disturb this test process. Its output is discarded and only the exit code is
        // checked.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx48m",
                "-cp", System.getProperty("java.class.path"), CrashCodeMain.class.getName())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(CrashCodeMain.OUT_OF_MEMORY, child.waitFor());
    }
}
