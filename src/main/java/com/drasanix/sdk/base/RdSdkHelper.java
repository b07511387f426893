/*
 * Connects Lua game code running under Cocos2d-x to a main SDK and optional auxiliary SDKs, all
 * chosen at run time from the activity's manifest meta-data. Lua calls the static SDK_* methods,
 * which store a Lua function handle in a static field and post the work to the UI thread. Results
 * come back through the IRdSdkCallback built in InitCallback, which posts each stored handle to
 * the GL thread through Cocos2dxLuaJavaBridge. Init must run first, then SDK_Init and
 * SDK_CheckPrivacyPolicy; consent leads to InitSdk, which loads the SDKs and marks the helper
 * ready, and the callback setters refuse until then. The class also keeps a billing-item catalog,
 * answers device queries (network, battery, volume, brightness, carrier) and, as a broadcast
 * receiver, forwards connectivity changes to Lua.
 */
package com.drasanix.sdk.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.drasanix.games.bclg4.R;
import com.drasanix.sdk.RdSdkDefine;
import com.drasanix.sdk.privacy.AppUtil;
import com.drasanix.sdk.privacy.PrivacyDialog;
import com.drasanix.sdk.privacy.SPUtil;
import com.drasanix.sdk.utils.chinese.ZHConverter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AdjustAndroidNotchScreen;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are static, so every entry point shares one set of handles and SDK references; an
 * instance exists for onReceive, which pushes connectivity broadcasts into that shared state.
 */
public class RdSdkHelper extends BroadcastReceiver {

    /**
     * Assigned only by Init; SDK_ShowToastText, SDK_GetBrightness, SDK_JumpToSelectWifi and the
     * privacy dialog use it without a null check, so Init must come before them.
     */
    private static AppActivity m_Activity;
    private static Context m_Context;
    /**
     * Becomes true only through onSetInitOk, which InitSdk calls after the main SDK loads; it
     * gates onActivityResult and every SDK_Set...Callback method.
     */
    private static boolean m_bInitOk;
    /**
     * Main SDK created by reflection in loadSDKCfg; it is null until then, and most forwarding
     * methods check for null before using it.
     */
    private static RdSdkBase m_BdSDK;
    /**
     * Auxiliary SDKs appended by loadAuxSDK; onPause, onResume and onDestroy walk this list before
     * they reach the main SDK.
     */
    private static Vector<RdAuxSdkBase> m_AuxSdks = new Vector<>();
    private static String m_deviceId = "0000000000";
    private static int m_iGameVersion = 10000;

    /**
     * Billing-id catalog filled from Lua by SDK_AddPermanentItemId and SDK_AddOrderItemsData, and
     * read back by isPermanentItem, getItemPrice and getItemName.
     */
    private static Set<String> m_PermanentItemSet = new HashSet<>();
    private static HashMap<String, String> m_sItemNameMap = new HashMap<>();
    private static HashMap<String, String> m_sItemPricemap = new HashMap<>();
    /**
     * Each entry builds the meta-data keys "AUX_SDK_ID.<name>", "AUX_SDK_KEY.<name>" and
     * "AUX_SDK_CHANNEL.<name>" and the class name loaded in loadAuxSDK.
     */
    private static String[] m_AuxSDKNames = {"Umeng"};

    public static AppActivity getAppActivity() {
        return m_Activity;
    }

    /**
     * Call this before any other entry point; the two views are passed to the main SDK later in
     * loadSDKCfg, and the cached ConnectivityManager serves SDK_IsLocalWiFiAvailable and
     * SDK_IsInternetConnectionAvailable.
     */
    public static void Init(AppActivity activity, Context context, View bannerView, View mediumView) {
        m_Context = context;
        m_Activity = activity;
        m_BannerView = bannerView;
        m_NativeView = mediumView;
        mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static void onSetInitOk() {
        m_bInitOk = true;
    }

    public static boolean isInitOk() {
        return m_bInitOk;
    }

    public static IRdSdkCallback getRdSdkCallback() {
        return m_bdSDKCallback;
    }

    public final void SDK_DoVibrate(final int num) {

    }

    /**
     * Stays null until InitCallback runs; the same object goes to the main SDK, the OAuth login
     * helper and RdImageUtils, so all results are routed through it.
     */
    private static IRdSdkCallback m_bdSDKCallback = null;
    private static String m_sBillingIndex = "";
    /**
     * One pending-request flag shared by SDK_DoInitQuery and SDK_ShowExit; while it is set, both
     * refuse to start. It is cleared by onGetPermanentItemResult, onPayRecoveryResult and
     * onExitGameResult, and also when the posted work throws.
     */
    private static boolean m_bHasCallback = false;
    private static int m_callbackFuncId = 0;            //当前回调

    private static int m_initCallbackFuncId = 0; //初始化回调
    /**
     * Set by SDK_DoPay and cleared by onPayResult after the result is posted, so each purchase
     * needs a fresh handle.
     */
    private static int m_payCallbackFuncId = 0;
    /**
     * Lua handle that the privacy flow answers with "enter" or "exit"; it is set in
     * SDK_CheckPrivacyPolicy.
     */
    private static int m_checkPrivacyCallbackFuncId = 0;
    private static int m_showSplashCallbackFuncId = 0; // 展示开屏广告回调
    /**
     * Video handle set by SDK_ShowVideo; onViewVideoResult keeps it for a result of 2 and clears
     * it for any other result.
     */
    private static int m_showVideoCallbackFuncId = 0;
    private static int m_showInterstitialCallbackFuncId = 0;

    /**
     * 恢复购买的 lua 层回调
     */
    private static int m_payRecoveryCallbackFuncId = 0;
    /**
     * A zero handle means no Lua listener; onNetStateChanged then drops the event.
     */
    private static int m_netStateChangedCallbackFuncId = 0;
    private static int m_chargerStatesChangedFuncId = 0; //充电状态变化回调
    private static int m_sdkInitCallbackFuncId = 0;
    /**
     * Cached in Init; until then both Wi-Fi and internet checks return false.
     */
    private static ConnectivityManager mConnManager = null;
    private static int m_VolumeChnagedCallbackFuncId = 0; //音量变化
    private static int m_AudioNoiseChangedCallbackFuncId = 0;
    private static int m_BrightnessChangedCallbackFuncId = 0; //亮度变化
    private static int m_OauthLoginCallbackFuncId = 0; //第三方登录回调
    private static int m_DownloadHeadImgCallbackFuncId = 0; //下载头像回调
    private static int m_ExitGameCallbackFuncId = 0;
    /**
     * Starts true and turns false only when onPermissionsGranted(false) runs; in that case InitSdk
     * loads the auxiliary SDKs itself.
     */
    private static boolean m_bGrantedCallback = true;

    private static int m_facebookResultCallbackFuncId = 0;

    public static boolean loadGameInfo(Context context) {
        return true;
    }

    public static int getAdValue() {
        return 3;
    }

    /**
     * Reached from checkPriPolicy when consent is already stored, or from the privacy dialog's
     * accept button; in both cases it runs on the UI thread. Bugly crash reporting is started
     * before anything else.
     */
    private static void InitSdk() {
        // 输入 Bugly 的 AppID
        CrashReport.initCrashReport(m_Context, RdSdkDefine.BUGLY_APP_ID, false);
        // Must come before loadSDKCfg, because loadSDKCfg hands m_bdSDKCallback to the main SDK;
        // if the order were reversed the SDK would receive null.
        InitCallback();
        // If loading fails, m_bInitOk stays false, Lua never gets an init result and every
        // callback setter keeps returning false.
        if (!loadSDKCfg(m_Activity, m_Context, m_BannerView, m_NativeView)) {
            return;
        }

        // Auxiliary SDKs load either here, after an earlier permission denial, or directly from
        // onPermissionsGranted(true); each call to loadAuxSDK appends new instances and does not
        // look for ones already loaded.
        if (!m_bGrantedCallback) loadAuxSDK(m_Activity, m_Context);

        SDK_RequireSomePermission();
        // Init is set ok before onInitSDK, so Lua's init callback is told "1".
        onSetInitOk();
        onInitSDK();
    }

    /**
     * Builds a new callback object each time it is called. Every method reads its Lua handle into
     * a final local and posts to the GL thread, so a later reset of the field does not change a
     * call already queued. A handle of 0 means no listener.
     */
    public static void InitCallback() {
        m_bdSDKCallback = new IRdSdkCallback() {
            @Override
            public void onInitResult(int iResult) {
                // SDK_Init must have stored a handle before InitSdk runs, or the init result is
                // dropped here.
                if (m_sdkInitCallbackFuncId == 0) {
                    return;
                }
                final int iCallbackID = m_sdkInitCallbackFuncId;
                final String result = "" + iResult;
                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, result);
                    }
                });
            }

            @Override
            public void onPayResult(int iResult, String sMsg) {
                final int iCallbackID;
                // The Lua side gets the code and message joined by a comma, for example 0 and "ok"
                // give "0,ok".
                final String sResult = "" + iResult + "," + sMsg;

                iCallbackID = m_payCallbackFuncId;
                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
                    }
                });
                // Clearing the handle after posting does not affect the queued Runnable, because
                // it holds its own copy from iCallbackID.
                m_payCallbackFuncId = 0;
                m_callbackFuncId = 0;
            }

            @Override
            public void onPayFailed() {
                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    // This field initializer runs when the Runnable is built on the calling
                    // thread, so it captures the handle as it is at that moment; the pay handle is
                    // not reset here.
                    final int iCallbackID = m_payCallbackFuncId;

                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, "-1");
                    }
                });
            }

            // 拉起支付源，点击恢复购买后的回调
            @Override
            public void onGetPermanentItemResult(String sPermanentItem, int permanentItemCount) {
                // Count first and item string second, for example 3 and "itemA" give "3,itemA".
                final String sResult = "" + permanentItemCount + "," + sPermanentItem;
                final int iCallbackID;
                // Uses the same recovery handle as onPayRecoveryResult; the handle is not cleared,
                // so it stays registered for later restores.
                iCallbackID = m_payRecoveryCallbackFuncId;

                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
                    }

                });
                // Releases the shared pending flag so SDK_DoInitQuery and SDK_ShowExit can start
                // again.
                m_bHasCallback = false;
                m_callbackFuncId = 0;
            }

            @Override
            public void onPayRecoveryResult(int iResult, String sMsg) {
                final int iCallbackID;
                final String sResult = "" + iResult + "," + sMsg;

                iCallbackID = m_payRecoveryCallbackFuncId;
                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
                    }

                });
                m_bHasCallback = false;
                m_callbackFuncId = 0;
            }

            @Override
            public void onExitGameResult(int iResult) {
                // Lua always receives "exit", whatever iResult holds; the handle is then cleared,
                // so a second result with no new SDK_ExitGame call is dropped.
                if (m_ExitGameCallbackFuncId == 0) {
                    return;
                }

                final int iCallbackID = m_ExitGameCallbackFuncId;

                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, "exit");
                    }
                });
                m_bHasCallback = false;
                m_ExitGameCallbackFuncId = 0;
            }

            @Override
            public void onViewVideoResult(int iResult) {
                if (m_showVideoCallbackFuncId == 0) {
                    return;
                }

                final int iCallbackID = m_showVideoCallbackFuncId;
                // Results are passed as decimal text, for example 1 becomes "1".
                final String sResult = "" + iResult;

                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
                    }
                });
                // 结果为 2 时保留回调，以便继续接收后续结果
                if (iResult != 2)
                    m_showVideoCallbackFuncId = 0;
            }

            @Override
            public void onViewInterstitialsAdsResult(final int iResult) {
                // The interstitial handle is one-shot: it is cleared after the first result, and
                // SDK_ShowInterstitialAd sets it again.
                if (m_showInterstitialCallbackFuncId == 0) {
                    return;
                }

                final int iCallbackID = m_showInterstitialCallbackFuncId;
                final String sResult = "" + iResult;

                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
                    }
                });

                m_showInterstitialCallbackFuncId = 0;
            }

            @Override
            public void onOauthLoginResult(int code, String msg) {
                if (m_OauthLoginCallbackFuncId == 0) {
                    return;
                }

                // The handle is not cleared, so one registration through SDK_SetOauthLoginCallback
                // receives every login result as "code,msg".
                final String result = code + "," + msg;
                final int iCallbackID = m_OauthLoginCallbackFuncId;

                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, result);
                    }
                });
            }

            @Override
            public void onDownLoadCharHeadImgOK(int iCode, final String sResult) {
                // sResult is passed to Lua unchanged; the handle stays set for later downloads.
                if (m_DownloadHeadImgCallbackFuncId == 0) {
                    return;
                }

                final int iCallbackID = m_DownloadHeadImgCallbackFuncId;

                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
                    }
                });


            }

            @Override
            public void onNetStateChanged(boolean isConnected) {
                if (m_netStateChangedCallbackFuncId == 0) {
                    return;
                }

                final int iCallbackID = m_netStateChangedCallbackFuncId;
                // String concatenation turns the boolean into "true" or "false".
                final String sResult = "" + isConnected;

                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
                    }
                });
            }

            @Override
            public void onSplashResult(int msg) {
                // Lua receives the fixed string "enter" whatever msg holds, and the splash handle
                // is kept.
                if (m_showSplashCallbackFuncId == 0) {
                    return;
                }

                final int iCallbackID = m_showSplashCallbackFuncId;
                ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, "enter");
                    }
                });
            }
        };
    }

    // InitResult = 1 表示初始化成功
    // InitResult = 0 表示初始化失败
    public static boolean onInitSDK() {
        // Reads m_bInitOk at call time and needs InitCallback to have run, because m_bdSDKCallback
        // is used without a null check.
        if (m_bInitOk) {
            m_bdSDKCallback.onInitResult(1);
        } else {
            m_bdSDKCallback.onInitResult(0);
        }
        return m_bInitOk;
    }

    public static void OnNetStateChanged(boolean bConnected) {
        // The receiver can fire before InitCallback, so a null callback makes this a no-op.
        if (m_bdSDKCallback != null)
            m_bdSDKCallback.onNetStateChanged(bConnected);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to the main SDK only after init succeeded; otherwise false
        // tells the caller the result was not handled.
        if (m_bInitOk && m_BdSDK != null) {
            return m_BdSDK.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * Auxiliary SDKs are paused first, each with the stored activity, and then the main SDK.
     */
    public static void onPause() {
        if (m_AuxSdks != null) {
            for (int i = 0; i < m_AuxSdks.size(); i++) {
                RdAuxSdkBase auxSdk = m_AuxSdks.elementAt(i);
                if (auxSdk != null) auxSdk.onPause(m_Activity);
            }
        }

        if (m_BdSDK != null) {
            m_BdSDK.onPause();
        }
    }

    /**
     * A grant loads the auxiliary SDKs at once; a denial only records false, so that InitSdk loads
     * them later.
     */
    public static void onPermissionsGranted(boolean bGranted) {
        if (bGranted) {
            loadAuxSDK(m_Activity, m_Context);
        } else {
            m_bGrantedCallback = false;
        }
    }

    public static void onResume() {
        if (m_AuxSdks != null) {
            for (int i = 0; i < m_AuxSdks.size(); i++) {
                RdAuxSdkBase auxSdk = m_AuxSdks.elementAt(i);
                if (auxSdk != null) auxSdk.onResume(m_Activity);
            }
        }

        if (m_BdSDK != null) {
            m_BdSDK.onResume();
        }
    }

    /**
     * Only the main SDK gets stop and restart; auxiliary SDKs see pause, resume and destroy.
     */
    public static void onStop() {
        if (m_BdSDK != null) {
            m_BdSDK.onStop();
        }
    }

    public static boolean onBackPressed() {
        if (m_BdSDK != null) {
            return m_BdSDK.onBackPressed();
        }
        return false;
    }

    /**
     * Destroy runs in the same order as pause: auxiliary SDKs first, then the main SDK.
     */
    public static void onDestroy() {
        if (m_AuxSdks != null) {
            for (int i = 0; i < m_AuxSdks.size(); i++) {
                RdAuxSdkBase auxSdk = m_AuxSdks.elementAt(i);
                if (auxSdk != null) auxSdk.onDestroy();
            }
        }

        if (m_BdSDK != null)
            m_BdSDK.onDestroy();
    }

    public static void onRestart() {
        if (m_BdSDK != null)
            m_BdSDK.onRestart();
    }

    /**
     * Reads the main SDK class name and its id and key from meta-data, creates the class by
     * reflection, initializes it and reports whether that worked. The activity parameter is passed
     * on to the SDK, but the meta-data is read from m_Activity; InitSdk passes m_Activity, so the
     * two are the same there.
     */
    public static boolean loadSDKCfg(Activity activity, Context context, View bannerView, View mediumView) {
        boolean bLoaded = false;
        try {
            Bundle bundle = m_Activity.getPackageManager().getActivityInfo(m_Activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
            // Must name an RdSdkBase subclass with a public no-argument constructor, which
            // newInstance below requires.
            String sPlayKitClassName = bundle.getString("SDKImplName");

            // The default id and key come from the ".NORMAL" keys, passed through
            // getAndroidValueString, which strips one character from each end.
            String sAppId = getAndroidValueString(bundle, "SDK_APP_ID.NORMAL");
            String sAppKey = getAndroidValueString(bundle, "SDK_APP_KEY.NORMAL");

            boolean bTestPhoneOperator = false;

            // The flag defaults to false when the key is missing.
            if (bundle.containsKey("SDK_TestPhoneOperator")) {
                bTestPhoneOperator = bundle.getBoolean("SDK_TestPhoneOperator");
            }

            // When the flag is set, the SIM carrier picks a matching id/key pair;
            // CARRIOR_TYPE.NONE matches no branch and keeps the ".NORMAL" values.
            if (bTestPhoneOperator) {
                CARRIOR_TYPE eCarrier = getOperatorCode();

                if (eCarrier == CARRIOR_TYPE.CHINA_MOBILE) {
                    sAppId = getAndroidValueString(bundle, "SDK_APP_ID.CHINA_MOBILE");
                    sAppKey = getAndroidValueString(bundle, "SDK_APP_KEY.CHINA_MOBILE");
                } else if (eCarrier == CARRIOR_TYPE.CHINA_UNION) {
                    sAppId = getAndroidValueString(bundle, "SDK_APP_ID.CHINA_UNION");
                    sAppKey = getAndroidValueString(bundle, "SDK_APP_KEY.CHINA_UNION");
                } else if (eCarrier == CARRIOR_TYPE.CHINA_TELECOM) {
                    sAppId = getAndroidValueString(bundle, "SDK_APP_ID.CHINA_TELECOM");
                    sAppKey = getAndroidValueString(bundle, "SDK_APP_KEY.CHINA_TELECOM");
                }
            }

            Class<?> sdkclass = Class.forName(sPlayKitClassName);
            if (sdkclass != null) {
                m_BdSDK = (RdSdkBase) sdkclass.newInstance();

                // defualtInit receives the configuration and the shared callback before onInit
                // runs; only when both return is bLoaded set.
                m_BdSDK.defualtInit(activity, context, bannerView, mediumView, sAppId, sAppKey, m_bdSDKCallback);
                m_BdSDK.onInit();
                bLoaded = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bLoaded;
    }

    /**
     * Creates one auxiliary SDK for each configured name whose id is present in meta-data, and
     * adds it to m_AuxSdks.
     */
    public static void loadAuxSDK(Activity activity, Context context) {
        for (int i = 0; i < m_AuxSDKNames.length; i++) {
            try {
                String sSDKName = m_AuxSDKNames[i];
                if (sSDKName == null) continue;

                Bundle bundle = m_Activity.getPackageManager().getActivityInfo(m_Activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
                // A name whose id key is missing is skipped without error.
                if (bundle.containsKey("AUX_SDK_ID." + sSDKName)) {
                    String sAppId = bundle.getString("AUX_SDK_ID." + sSDKName);

                    // An empty or null id also skips the name, so a blank manifest entry turns
                    // that SDK off.
                    if (sAppId == null || sAppId.equals("")) continue;

                    // Key and channel are read raw, without getAndroidValueString stripping, and
                    // may be null when absent.
                    String sAppKey = bundle.getString("AUX_SDK_KEY." + sSDKName);
                    String sChannel = bundle.getString("AUX_SDK_CHANNEL." + sSDKName);

                    // The class name comes from the SDK name, for example "Umeng" gives
                    // com.drasanix.sdk.base.RdAuxSdkUmeng.
                    Class<?> sdkclass = Class.forName("com.drasanix.sdk.base.RdAuxSdk" + sSDKName);
                    if (sdkclass != null) {
                        RdAuxSdkBase auxSdkBase = (RdAuxSdkBase) sdkclass.newInstance();
                        if (auxSdkBase != null) {
                            // Each SDK gets defualtInit and then onInit with the same arguments,
                            // and is stored only if neither throws.
                            auxSdkBase.defualtInit(activity, context, sAppId, sAppKey, sChannel);
                            auxSdkBase.onInit(activity, context, sAppId, sAppKey, sChannel);
                            m_AuxSdks.add(auxSdkBase);
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static int getGameVersion() {
        return m_iGameVersion;
    }

    public static String getDeviceId() {
        return m_deviceId;
    }

    /**
     * Returns the stored string without its first and last character, for example "#12345#" gives
     * "12345". A missing key gives "". A stored value shorter than two characters makes substring
     * throw, and inside loadSDKCfg that counts as a load failure.
     */
    public static String getAndroidValueString(Bundle bundleObj, String sName) {
        String sValue = bundleObj.getString(sName);
        if (sValue != null) return sValue.substring(1, sValue.length() - 1);
        else return "";
    }

    public static Context getContext() {
        return m_Context;
    }

    private static boolean getSimState(Context context) {
        boolean isCardExist = false;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts as a usable card; absent, locked and unknown states all give
        // false.
        int simState = telephony.getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            isCardExist = true;
        } else {
            isCardExist = false;
        }
        return isCardExist;
    }

    /**
     * Returns the MCC+MNC digits from getSimOperator, or "" when no ready SIM exists or the value
     * is null.
     */
    public static String getOperator(Context context) {
        String ProvidersName = "";
        boolean isCardExist = getSimState(context);
        if (isCardExist) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = telephonyManager.getSimOperator();
            if (IMSI != null) {
                ProvidersName = IMSI;
            }
        }
        return ProvidersName;
    }

    public static CARRIOR_TYPE getOperatorCode() {
        return getOperatorByMnc(getOperator(RdSdkHelper.getContext()));
    }

    /**
     * Maps the operator digits to a carrier constant. Empty input gives NONE. "46001" parses to
     * 46001 and gives CHINA_UNION, while "46000" gives CHINA_MOBILE.
     */
    public static CARRIOR_TYPE getOperatorByMnc(String sMnc) {
        if (TextUtils.isEmpty(sMnc)) {
            return CARRIOR_TYPE.NONE;
        }

        int mnc = 0;
        try {
            // Text that is not a number leaves mnc at 0, which matches no case, so the result is
            // NONE.
            mnc = Integer.parseInt(sMnc);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        CARRIOR_TYPE carrior_type = CARRIOR_TYPE.NONE;
        switch (mnc) {
            case 46000:
            case 46002:
            case 46007:
            case 46020:
                // 中国移动
                carrior_type = CARRIOR_TYPE.CHINA_MOBILE;
                break;
            case 46001:
            case 46006:
                // 中国联通
                carrior_type = CARRIOR_TYPE.CHINA_UNION;
                break;
            case 46003:
            case 46005:
            case 46011:
                // 中国电信
                carrior_type = CARRIOR_TYPE.CHINA_TELECOM;
                break;
            default:
                break;
        }
        return carrior_type;
    }

    public enum CARRIOR_TYPE {
        NONE, // 无卡手机
        CHINA_MOBILE, // 中国移动
        CHINA_UNION, // 中国联通
        CHINA_TELECOM, // 中国电信
    }

    /**
     * No main SDK means no exit dialog; SDK_ShowExit depends on this result.
     */
    public static boolean SDK_CanShowExit() {
        if (m_BdSDK == null)
            return false;

        return m_BdSDK.canShowExit();
    }

    public static void SDK_JoinQQGroup(String sQQGroudKey) {
        if (m_BdSDK == null)
            return;
        m_BdSDK.doJoinQQGroup(sQQGroudKey);
    }

    /**
     * Sends "true" or "false" to the handle set by SDK_SetChargerStatesChangedCallback. m_Context
     * is cast to Cocos2dxActivity, so Init must have received that activity.
     */
    public static void OnPowerChargerStatesChanged(boolean bCharging) {
        if (m_Context == null) {
            return;
        }
        if (m_chargerStatesChangedFuncId == 0) {
            return;
        }

        final int iCallbackID = m_chargerStatesChangedFuncId;
        final String sResult = "" + bCharging;

        ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
            }
        });
    }

    /**
     * Sends current and maximum volume as one string, for example 7 of 15 gives "7,15".
     */
    public static void OnVolumeStateChanged(int nNewVolume, int nMaxVolume) {
        if (m_Context == null) {
            return;
        }
        if (m_VolumeChnagedCallbackFuncId == 0) {
            return;
        }

        final int iCallbackID = m_VolumeChnagedCallbackFuncId;
        final String sResult = "" + nNewVolume + "," + nMaxVolume;

        ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
            }
        });
    }

    /**
     * The double is sent in Java's default text form, for example 42.5 becomes "42.5".
     */
    public static void OnAudioNoiseDPChanged(double dNoiseDP) {
        if (m_Context == null) {
            return;
        }
        if (m_AudioNoiseChangedCallbackFuncId == 0) {
            return;
        }

        final int iCallbackID = m_AudioNoiseChangedCallbackFuncId;
        final String sResult = "" + dNoiseDP;

        ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
            }
        });
    }

    /**
     * SDK_GetBrightness calls this with the percentage it just computed, so a Lua listener gets
     * each value it reads.
     */
    public static void OnBrightnessChanged(double brightness) {
        if (m_Context == null) {
            return;
        }
        if (m_BrightnessChangedCallbackFuncId == 0) {
            return;
        }

        final int iCallbackID = m_BrightnessChangedCallbackFuncId;
        final String sResult = "" + brightness;

        ((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
            }
        });
    }

    public static final boolean SDK_CheckPermissionGranted(boolean isAuto) {
        return true;
    }

    /**
     * Only stores the Lua handle for the init result; it must be called before InitSdk, since
     * onInitResult drops the result when the handle is 0.
     */
    public static boolean SDK_Init(int handle) {
        m_sdkInitCallbackFuncId = handle;
        return true;
    }

    /**
     * Assumes installed; getPackageInfo throwing NameNotFoundException is the only path to false.
     */
    public static boolean SDK_IsApkExists(String packageName) {
        boolean isInstalled = true;
        PackageManager pm = m_Activity.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Starts the main SDK's initial query only when no other request is pending; SDK_ShowExit uses
     * the same flag, and a result callback clears it.
     */
    public static void SDK_DoInitQuery(int handle) {
        AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        if (activity == null) return;
        if (!m_bHasCallback && m_Activity != null) {
            m_callbackFuncId = handle;
            m_bHasCallback = true;
            m_Activity.runOnUiThread(new Runnable() {
                public void run() {
                    // If the query throws, the flag and handle are reset so later calls are not
                    // blocked.
                    try {
                        m_BdSDK.onDoInitQuery();
                    } catch (Exception ex) {
                        m_bHasCallback = false;
                        m_callbackFuncId = 0;
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns at once when the activity or SDK is missing; otherwise the call goes to the UI
     * thread and exceptions are only logged.
     */
    public final static void SDK_DoIapComment(final String sUrl) {
        if (m_Activity == null || m_BdSDK == null)
            return;

        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doIapComment(sUrl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public final static void SDK_DoShareGameLink(final String urlStr) {
        if (m_Activity == null || m_BdSDK == null)
            return;

        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doShareGameLink(urlStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the pay handle before posting, so onPayResult can route the result; the same handle
     * is also passed straight to doPay.
     */
    public static void SDK_DoPay(final String sBillingIndex, final String sParam, final int callbackFuncId) {
        AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        // Returns without storing anything when the Cocos activity or the context is missing.
        if (activity == null) return;
        if (m_Context == null) return;

        m_payCallbackFuncId = callbackFuncId;

        m_sBillingIndex = sBillingIndex;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doPay(sBillingIndex, sParam, callbackFuncId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static void SDK_ShowSplash(final int handle) {
        if (m_Activity == null) return;
        // The handle is stored before the SDK call, so any result can be routed even if it arrives
        // at once.
        m_showSplashCallbackFuncId = handle;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doShowSplash(handle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the video handle used by onViewVideoResult; both activity and SDK must exist, or
     * nothing is stored.
     */
    public static void SDK_ShowVideo(final int handle) {
        if (m_Activity == null || m_BdSDK == null) return;
        m_showVideoCallbackFuncId = handle;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doShowVideo(handle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private static View m_BannerView = null;
    private static View m_NativeView = null;

    /**
     * Banner display runs on the UI thread; an exception from the SDK is logged and Lua gets no
     * signal.
     */
    public static void SDK_ShowBanner(final boolean bIsShow) {
        if (m_Activity == null || m_BdSDK == null) return;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doShowBanner(bIsShow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns false before the activity and main SDK exist, instead of asking the SDK.
     */
    public static boolean SDK_IsBannerLoaded() {
        if (m_Activity == null || m_BdSDK == null) {
            return false;
        }
        return m_BdSDK.isLoadedBanner();
    }

    public static void SDK_ShowMedium(final boolean bShow) {
        if (m_Activity == null) return;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doShowMedium(bShow);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static boolean SDK_IsMediumLoaded() {
        if (m_Activity == null || m_BdSDK == null)
            return false;

        return m_BdSDK.isLoadedMedium();
    }

    /**
     * Each call replaces the interstitial handle; onViewInterstitialsAdsResult clears it after one
     * result.
     */
    public static void SDK_ShowInterstitialAd(final int handle) {
        if (m_Activity == null) return;
        m_showInterstitialCallbackFuncId = handle;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doShowInterstitialAd(handle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static boolean SDK_ShowExit(int callbackFuncId) {
        // Returns true only when the exit dialog was queued; false when context or activity is
        // missing, another request is pending, or the SDK cannot show one.
        if (m_Context == null)
            return false;

        AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        if (activity == null)
            return false;

        // Marks a callback as pending before checking SDK_CanShowExit. If the SDK cannot show an
        // exit dialog, the flag is cleared again and this returns false.
        if (!m_bHasCallback) {
            m_callbackFuncId = callbackFuncId;
            m_bHasCallback = true;

            if (SDK_CanShowExit()) {
                m_Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            m_BdSDK.onShowExit();
                        } catch (Exception ex) {
                            m_bHasCallback = false;
                            m_callbackFuncId = 0;
                            ex.printStackTrace();
                        }
                    }
                });
                return true;
            }
            m_bHasCallback = false;
            m_callbackFuncId = 0;
        }
        return false;
    }

    /**
     * The toast is built on the UI thread; m_Activity must already be set.
     */
    public static void SDK_ShowToastText(final String sTipText) {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(m_Activity, sTipText, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static final int SDK_GetGameVersion() {
        return getGameVersion();
    }

    public static final String SDK_GetDeviceId() {
        return getDeviceId();
    }

    /**
     * Reports true while charging or when the battery is full, false for other states or when
     * there is no context.
     */
    public static final boolean SDK_GetPowerChargerState() {
        if (m_Context == null)
            return false;
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing and returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryStatus = m_Context.registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean bCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        return bCharging;
    }

    /**
     * Music-stream volume as "current,max", or "" when no AudioManager is available.
     */
    public static final String SDK_GetVolumeState() {
        String sResult = "";
        AudioManager audio = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            int curvolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxvolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            sResult = "" + curvolume + "," + maxvolume;
        }
        return sResult;
    }

    /**
     * Reads the system brightness setting, scales it to a percentage, sends it to Lua and returns
     * it; it returns 0 if the setting cannot be read.
     */
    public static final int SDK_GetBrightness() {
        ContentResolver contentResolver = m_Activity.getContentResolver();
        int brightness = 0;
        try {
            // The setting ranges 0 to 255 and is scaled to a percentage with the fraction cut off:
            // 128 / 255.0 * 100 = 50.19, giving 50, and 255 gives 100.
            brightness = (int) (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0 * 100);
            OnBrightnessChanged(brightness);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return brightness;
    }

    public static final String SDK_GetUMIDString() {
        return RdAuxSdkUmeng.getUMIDString(m_Context);
    }

    public static final String SDK_GetThirdPartyAuthIDString() {
        return RdAuxSdkUmeng.GetOauthUserID();
    }

    public static final String SDK_GetProfileString() {
        return RdAuxSdkUmeng.GetProfileString();
    }

    /**
     * Login runs on the UI thread with the shared callback; the result reaches Lua only if
     * SDK_SetOauthLoginCallback stored a handle.
     */
    public static void SDK_DoOauthLogin(final String sType) {
        if (m_Activity == null) return;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    RdAuxSdkUmeng.DoOauthLogin(sType, m_Activity, m_Context, m_bdSDKCallback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static void SDK_DoDeleteOauth(final String sType) {
        if (m_Activity == null) return;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    RdAuxSdkUmeng.DeleteOauth(sType, m_Activity, m_Context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Like the other setters, this refuses before init succeeds, so Lua must register after
     * receiving the init result.
     */
    public static final boolean SDK_SetOauthLoginCallback(int handle) {
        if (!isInitOk())
            return false;

        m_OauthLoginCallbackFuncId = handle;
        return true;
    }

    public static final boolean SDK_SetDownloadHeadImgCallback(int handle) {
        if (!isInitOk())
            return false;

        m_DownloadHeadImgCallbackFuncId = handle;
        return true;
    }

    public static boolean selfPermissionGranted(String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The app's target SDK level, not the device level, picks the permission check.
            int targetSdkVersion = m_Activity.getApplicationInfo().targetSdkVersion;

            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = m_Activity.getApplicationContext().checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(m_Activity.getApplicationContext(), permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        return result;
    }

    /**
     * Two-letter codes from the default locale, for example "zh" here and "CN" from
     * SDK_GetCountry.
     */
    public static final String SDK_GetLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static final String SDK_GetCountry() {
        return Locale.getDefault().getCountry();
    }

    public static void SDK_RequireSomePermission() {
    }

    /**
     * Stores the handle used by both onPayRecoveryResult and onGetPermanentItemResult.
     */
    public static boolean SDK_SetPayRecoveryCallback(int callbackFuncId) {
        if (!isInitOk())
            return false;

        m_payRecoveryCallbackFuncId = callbackFuncId;
        return true;
    }

    /**
     * Stores the handle used by OnPowerChargerStatesChanged; this setter refuses before init
     * succeeds.
     */
    public static boolean SDK_SetChargerStatesChangedCallback(int callbackFuncId) {
        if (!isInitOk())
            return false;

        m_chargerStatesChangedFuncId = callbackFuncId;
        return true;
    }

    /**
     * Stores the handle that OnVolumeStateChanged reads.
     */
    public static boolean SDK_SetVolumeChangedCallback(int callbackFuncId) {
        if (!isInitOk())
            return false;

        m_VolumeChnagedCallbackFuncId = callbackFuncId;
        return true;
    }

    /**
     * Stores the handle that OnAudioNoiseDPChanged reads.
     */
    public static boolean SDK_SetAudioNoiseDPChangedCallback(int callbackFuncId) {
        if (!isInitOk())
            return false;

        m_AudioNoiseChangedCallbackFuncId = callbackFuncId;
        return true;
    }

    /**
     * Stores the handle that OnBrightnessChanged reads, which SDK_GetBrightness also triggers.
     */
    public static boolean SDK_SetBrightnessChangedCallback(int callbackFuncId) {
        if (!isInitOk()) return false;
        m_BrightnessChangedCallbackFuncId = callbackFuncId;
        return true;
    }

    /**
     * Adding an id a second time changes nothing.
     */
    public static void SDK_AddPermanentItemId(String sId) {
        if (!m_PermanentItemSet.contains(sId)) {
            m_PermanentItemSet.add(sId);
        }
    }

    /**
     * The first value for an id wins: adding "p1","Gem","6" and later "p1","Gold","12" keeps "Gem"
     * and "6".
     */
    public static void SDK_AddOrderItemsData(String sId, String sName, String sPrice) {
        // 填充 Billingid 对应的道具名称
        if (!m_sItemNameMap.containsKey(sId)) {
            m_sItemNameMap.put(sId, sName);
        }

        // 填充 Billingid 对应的价格
        if (!m_sItemPricemap.containsKey(sId)) {
            m_sItemPricemap.put(sId, sPrice);
        }
    }

    /**
     * Goes to the main SDK on the UI thread; exceptions there are logged.
     */
    public static void SDK_DoDebugClearAllItems() {
        if (m_Activity == null)
            return;

        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.DoDebugClearAllItems();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static boolean isPermanentItem(String sBillingId) {
        if (m_PermanentItemSet.contains(sBillingId)) {
            return true;
        }

        return false;
    }

    /**
     * Ids never added give "0", just as getItemName gives "".
     */
    public static String getItemPrice(String sBillingId) {
        if (m_sItemPricemap.containsKey(sBillingId)) {
            return m_sItemPricemap.get(sBillingId);
        }

        return "0";
    }

    public static String getItemName(String sBillingId) {

        if (m_sItemNameMap.containsKey(sBillingId)) {
            return m_sItemNameMap.get(sBillingId);
        }
        return "";
    }

    /**
     * True only when the active network is Wi-Fi, mobile or, where the platform defines it,
     * Ethernet.
     */
    public static boolean isNetworkConnected() {
        if (m_Context == null)
            return false;

        ConnectivityManager cm = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            List<Integer> listNet = new ArrayList<>();
            listNet.add(ConnectivityManager.TYPE_WIFI);
            listNet.add(ConnectivityManager.TYPE_MOBILE);
            // TYPE_ETHERNET is read by reflection, so the code works whether or not the running
            // platform declares it.
            Class<ConnectivityManager> cmclass = ConnectivityManager.class;
            try {
                int ethernet_type = cmclass.getDeclaredField("TYPE_ETHERNET").getInt(null);
                listNet.add(ethernet_type);
            } catch (NoSuchFieldException e1) {
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (netInfo != null && listNet.contains(netInfo.getType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Needs both the activity and a finished init before it stores the handle.
     */
    public static boolean SDK_SetNetStateChangedCallback(int handle) {
        if (m_Activity == null)
            return false;

        if (!isInitOk()) {
            return false;
        }

        m_netStateChangedCallbackFuncId = handle;

        return true;
    }

    public static boolean SDK_IsLocalWiFiAvailable() {
        if (null == mConnManager) {
            return false;
        }

        // A device without Wi-Fi has no Wi-Fi network info.
        NetworkInfo wifiInfo = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return null != wifiInfo && NetworkInfo.State.CONNECTED == wifiInfo.getState();
    }

    public static boolean SDK_IsInternetConnectionAvailable() {

        if (null == mConnManager) {
            return false;
        }

        // Any available active network counts, whatever its type.
        NetworkInfo activeNetInfo = mConnManager.getActiveNetworkInfo();
        return null != activeNetInfo && activeNetInfo.isAvailable();
    }

    /**
     * Malformed text throws JSONException to the caller.
     */
    public static JSONObject getJSON(String sData) throws JSONException {
        return new JSONObject(sData);
    }

    /**
     * Returns 1 for connected Wi-Fi, 2 for any other available network, and 0 for none; Wi-Fi is
     * checked first, so it wins when both hold.
     */
    public static int SDK_GetInternetConnectionStatus() {
        if (SDK_IsLocalWiFiAvailable()) {
            return 1;
        } else if (SDK_IsInternetConnectionAvailable()) {
            return 2;
        } else {
            return 0;
        }
    }

    public static void SDK_JumpToSelectWifi() {
        Intent intent = new Intent();
        // Opens the system Wi-Fi picker through this action string.
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        m_Activity.startActivity(intent);
    }

    /**
     * Uses the ZHConverter instance for the simplified target; SDK_ConvertToTradition does the
     * same with the traditional one.
     */
    public static String SDK_ConvertToSimple(String sContent) {
        ZHConverter converter = ZHConverter.getInstance(ZHConverter.SIMPLIFIED);
        return converter.convert(sContent);
    }

    public static String SDK_ConvertToTradition(String sContent) {
        ZHConverter converter = ZHConverter.getInstance(ZHConverter.TRADITIONAL);
        return converter.convert(sContent);
    }

    public static void SDK_CopyToClipboard(final String sStr) {
        try {
            // The clipboard is set on the UI thread with the label "Copied Text"; exceptions
            // inside the Runnable are not caught by the try around it.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData clipData = ClipData.newPlainText("Copied Text", sStr);
                    // 将ClipData内容放到系统剪贴板里。
                    clipboard.setPrimaryClip(clipData);
                }
            };
            m_Activity.runOnUiThread(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void SDK_DoDownloadImg(String sUID, String sSavePath, String callbackStr) {
        // The image URL comes from RdAuxSdkUmeng; RdImageUtils gets the uid, save path and shared
        // callback and is started with execute.
        String imgUrl = RdAuxSdkUmeng.GetImgURL();
        RdImageUtils imageUtils = new RdImageUtils(sUID, sSavePath, m_bdSDKCallback);
        imageUtils.execute(imgUrl);
    }

    // 上报 Lua 层错误
    public static void SDK_RoportLuaCrash(String sError) {
        try {
            // The Lua error text is wrapped in a Throwable and sent to Bugly as a caught
            // exception; any failure is swallowed so reporting cannot throw back into Lua.
            CrashReport.postCatchedException(new Throwable(sError));
        } catch (Exception ex) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isAvailable()) {
            OnNetStateChanged(true);
        } else {
            OnNetStateChanged(false);
        }
    }

    /**
     * versionCode is the app version saved with the last privacy choice; currentVersionCode is the
     * running version that checkPriPolicy reads.
     */
    private static long versionCode;
    private static long currentVersionCode;
    private static boolean isCheckPrivacy = false;
    /**
     * Keys under which SPUtil stores the consent flag and the version it applies to.
     */
    private static String SP_PRIVACY = "sp_privacy";
    private static String SP_VERSION_CODE = "sp_version_code";

    public static final void SDK_AppsFlyerEvent(final float value, String sCurrency) {

    }

    /**
     * Clears both saved values and finishes the activity, so the next privacy check shows the
     * dialog again.
     */
    private static void resetPrivacyPolicy() {
        SPUtil.put(m_Activity, SP_VERSION_CODE, 0L);
        SPUtil.put(m_Activity, SP_PRIVACY, false);
        m_Activity.finish();
    }

    /**
     * Skips the dialog only when consent is saved for the running version, for example saved 12
     * and current 12. Saved 12 and current 13 shows it again.
     */
    private static void checkPriPolicy() {
        currentVersionCode = AppUtil.getAppVersionCode(m_Activity);
        versionCode = (long) SPUtil.get(m_Activity, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(m_Activity, SP_PRIVACY, false);
        //如果用户已同意协议且版本号与上次保存的一致，则不需要弹框
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            // The SDKs are initialized before Lua hears "enter", so Lua can rely on init having
            // run.
            InitSdk();
            m_Activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_checkPrivacyCallbackFuncId, "enter");
                }
            });
        } else {
            showPrivacy();
        }
    }

    /**
     * Builds the consent dialog, makes the key phrase in the tips text a styled link to the
     * privacy page, and saves the user's choice together with the current version.
     */
    private static void showPrivacy() {
        //新版本要弹框提示一次隐私协议，如果同意的话在下次检查更新的时候就不需要重新弹框了
        PrivacyDialog dialog = new PrivacyDialog(m_Activity);
        TextView tv = dialog.findViewById(R.id.tv_privacy_tips);
        TextView exit = dialog.findViewById(R.id.btn_exit);
        TextView enter = dialog.findViewById(R.id.btn_enter);
        dialog.show();

        String strTips = m_Activity.getResources().getString(R.string.privacy_tips);
        // end is the length of the key phrase, not an index; the spans cover start up to start +
        // end.
        int end = m_Activity.getResources().getString(R.string.privacy_tips_key2).length();
        // The key phrase must occur in the tips text; indexOf gives its first position.
        int start = strTips.indexOf(m_Activity.getResources().getString(R.string.privacy_tips_key2));

        SpannableString sp = new SpannableString(strTips);
        //设置超链接文字颜色
        sp.setSpan(new ForegroundColorSpan(m_Activity.getResources().getColor(R.color.colorBlue)), start, start + end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置超链接文字大小
        sp.setSpan(new AbsoluteSizeSpan(18, true), start, start + end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置超链接格式
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://www.game-studio.example/privacy.html");  //设置跳转的网站
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                m_Activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //设置文字无下划线
            }
        }, start, end + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the tap background on the link.
        tv.setHighlightColor(Color.TRANSPARENT);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(sp);
        //设置对话框的宽度为屏幕宽度的0.8
        Display d = m_Activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog is set to 80% of the display width, for example 1080 px gives 864.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);  //设置生效
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining saves the current version with consent false; because consent is
                // false, the next check shows the dialog again. Lua gets "exit" and the SDKs are
                // not initialized.
                dialog.dismiss();
                SPUtil.put(m_Activity, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(m_Activity, SP_PRIVACY, false);
                m_Activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_checkPrivacyCallbackFuncId, "exit");
                    }
                });
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting initializes the SDKs first, then saves consent for this version and
                // sends "enter" to Lua.
                InitSdk();
                dialog.dismiss();
                SPUtil.put(m_Activity, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(m_Activity, SP_PRIVACY, true);
                m_Activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_checkPrivacyCallbackFuncId, "enter");
                    }
                });
            }
        });
    }

    //sdk登录接口游戏启动的时候调用
    public static void SDK_LoginSdk() {
        // Login is passed to the main SDK on the UI thread; there is no handle, so Lua gets no
        // result here.
        if (m_Activity == null) return;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doLoginSdk();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    //更多其他游戏接口
    public static void SDK_MoreGames() {
        if (m_Activity == null) return;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doMoreGames();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    //退出游戏接口
    public static void SDK_ExitGame(int nHandle) {
        // The handle is read inside the Runnable when it runs, so a later SDK_ExitGame call before
        // then replaces it.
        if (m_Activity == null) return;
        m_ExitGameCallbackFuncId = nHandle;
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_BdSDK.doExitGame(m_ExitGameCallbackFuncId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static void SDK_CheckPrivacyPolicy(int nHandle) {
        // A handle of 0 only opens the privacy page in a browser; any other handle starts the
        // consent check on the UI thread, since it may show a dialog.
        if (nHandle == 0) {
            Uri uri = Uri.parse("https://www.game-studio.example/privacy.html");  //设置跳转的网站
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            m_Activity.startActivity(intent);
        } else {
            m_checkPrivacyCallbackFuncId = nHandle;
            m_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPriPolicy();
                }
            });
        }
    }

    public static int getStateBarHeight() {
        // Delegates to AdjustAndroidNotchScreen for the notch height.
        return AdjustAndroidNotchScreen.hasIphoneAdjustNotchScreenHeight();
    }

    public static String SDK_GetChannel() {
        return "csj";
    }

    public static void SDK_Run() {
    }

    public static final void SDK_SetOpenAudioDetector(boolean isOpen) {
    }
}
