/*
 * Process-wide static holder filled once by init. Screen size comes from the window manager, and a
 * device identifier is read from preferences or built and saved on first run. Version name and
 * code then come from the package manager. Other classes read these statics directly, so they hold
 * 0 and null until init has run.
 */
package com.calbevia.util;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.calbevia.net.NetworkInfo;
import com.calbevia.util.crypto.RsaKeyStore;

/***
 * Application运行中，这些数据不会改变的. 故用static做全局变量
 * 
 * @category 获取 App 相关信息。
 * 
 */
public class AppInfo
{

    // 屏幕宽度
    public static int width;

    // 屏幕高度
    public static int height;

    // 版本名称
    public static String versionName;

    // 版本号
    public static int versionCode;

    // UUID
    private static String uuid = null;

    public static void init(Application app)
    {
        WindowManager windowManager =
            (WindowManager)app .getSystemService(Context.WINDOW_SERVICE);
        // The size is read once, in pixels; a later rotation does not update these fields.
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        
        // Reuses the stored value, so the identifier is built once and stays the same until the
        // preferences are cleared, even if its inputs change.
        uuid = PrefsHelper.getString(app, "uuid_Key", null);
        if (TextUtils.isEmpty(uuid))
        {
        	uuid = createDeviceFingerprint(app);
        	PrefsHelper.putString(app, "uuid_Key", uuid);
        }

        // Runs last, so a failure here still leaves the size and uuid set.
        loadPackageInfo(app);
    }

    private static final void loadPackageInfo(Context context)
    
    {
        try
        {
            PackageInfo pi =
                context.getPackageManager().getPackageInfo(context .getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;

        }
        
        catch (Exception e)
        {
            // On failure versionName stays null and versionCode stays 0, so UpgradeBean treats any
            // positive version as newer.
            e.printStackTrace();
        }
        
    }

    /**
     * Returns null until init has run.
     */
    public static String getUuid()
    {
        return uuid;
    }
    
    private static String createDeviceFingerprint(Context context)
    {
    	// Joins phone, SIM, network, build and Bluetooth values into one semicolon-separated
    	// key=value string. It passes that string to RsaKeyStore.encode and returns the result.
    	// StringBuffer writes null values as the text null.
    	TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // These TelephonyManager reads need the phone-state permission. A SecurityException is not
        // caught here and propagates out of init.
        String deviceId = tm.getDeviceId(); // 获取智能设备唯一标识
        String imsi = tm.getSubscriberId(); // 获取IMSI
        String phoneNumber = tm.getLine1Number(); // 获取本机号码
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID); // 获取android id码
        String simSerialNumber = tm.getSimSerialNumber(); // 获取SIM卡的序列号
        String simOperator = tm.getSimOperator(); // 获取运营商代码
        String simOperatorName = tm.getNetworkOperatorName(); // 获取运营商名称

        String localMacAddress = NetworkInfo.getMacAddress(context);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        StringBuffer sb = new StringBuffer();
        sb.append("IMEI=").append(deviceId).append(";IMSI=").append(imsi)
                .append(";phoneNumber=").append(phoneNumber)
                .append(";androidId=").append(androidId)
                .append(";simOperator=").append(simOperator)
                .append(";simOperatorName=").append(simOperatorName)
                .append("").append(simSerialNumber).append(";mac=")
                .append(localMacAddress).append(";board=").append(Build.BOARD)
                .append(";brand=").append(Build.BRAND)
                .append(";deviceParams=").append(Build.DEVICE)
                .append(";manufacturer=").append(Build.MANUFACTURER)
                .append(";model=").append(Build.MODEL)
                .append(";product=").append(Build.PRODUCT)
                .append(";serial=").append(Build.SERIAL);
        // The Bluetooth part is added only when the device has an adapter.
        if (adapter != null)
        {
            sb.append(";btMac=").append(adapter.getAddress());
        }

        return RsaKeyStore.encode(sb.toString());
    }

}
