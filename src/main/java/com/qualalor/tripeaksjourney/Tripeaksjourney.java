/*
 * Hosts the Cocos2d-x game inside an Android activity and exposes static helpers that the
 * Lua/native side calls through the single static instance set in onCreate. onCreate sets up the
 * native helpers, a nearly transparent corner icon redrawn on a timer, and a full-screen layout
 * for banners. It then starts the ad, analytics, billing and Firebase bridges. Once the ad SDK
 * reports initialisation, a handler message loads banner, interstitial and reward ads two seconds
 * later. Lifecycle callbacks forward to the ad and analytics bridges and gate the icon timer. The
 * static helpers dereference actInstance, so they need onCreate to have run first.
 */
package com.qualalor.tripeaksjourney;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adControler.listener.SdkInitializationListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.plugins.lib.base.HookInspect;
import com.plugins.lib.base.Log;
import com.plugins.lib.base.Tools;
import com.plugins.lib.firebase.FirebaseHelper;
import com.plugins.lib.firebase.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

public class Tripeaksjourney extends Cocos2dxActivity {
    /**
     * Message code posted after the ad SDK initialises; dispatchMessage loads ads only for this
     * value.
     */
    private static final int INIT_LOAD_AD = 1;

    /**
     * Set in onCreate and read by the static methods; before that, they would throw
     * NullPointerException.
     */
    public static Tripeaksjourney actInstance;
    /**
     * Lua callback id registered through setNativeCall; -1 means none is registered, and
     * noticeNative then drops its message.
     */
    private int mLuaFunctionId = -1;
    /**
     * Full-screen container added over the game view; banner ads are loaded into it.
     */
    private RelativeLayout rl;

    private Timer mTimer = new Timer();
    /**
     * Starts true so the timer does nothing until onResume clears it; onPause sets it back.
     */
    private boolean mPause = true;
    /**
     * Alpha of the corner icon; it alternates between 0.004 and 0.0, so the icon stays effectively
     * invisible.
     */
    private float mCurrentAlpha = 0.004f;

    static {
        // Loads the native game library when the class is loaded, before onCreate makes any native
        // Cocos2d-x call.
        System.loadLibrary("game");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies immersive full-screen flags at creation; onWindowFocusChanged reapplies them
        // when focus returns.
        dealSystemUI();
        actInstance = this;

        PSNative.init(this);
        PSNetwork.init(this);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_launcher);
        imageView.setAlpha(mCurrentAlpha);

        // A 10 by 10 pixel view pinned to the bottom-right corner, on top of the existing content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10,10);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addContentView(imageView, params);

        // Toggle the nearly invisible icon's alpha every 100 ms while resumed
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (!mPause) {
                    // The timer thread only decides whether to act; the alpha change is posted to
                    // the UI thread because views must be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Flips between the two values: 0.004 becomes 0.0 and 0.0 becomes
                            // 0.004. Exact float comparison works because only these two literals
                            // are ever stored in the field.
                            mCurrentAlpha = mCurrentAlpha == 0.004f ? 0.0f : 0.004f;
                            imageView.setAlpha(mCurrentAlpha);
                        }
                    });
                }
            }
        };
        // First run after 100 ms, then every 100 ms until onDestroy cancels the timer.
        mTimer.schedule(task, 100, 100);

        rl = new RelativeLayout(actInstance);
        ViewGroup.LayoutParams rlParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(rlParam);
        // mFrameLayout comes from Cocos2dxActivity; this layout fills it and is later handed to
        // bannerAdLoad.
        mFrameLayout.addView(rl);

        AdsBridge.init(actInstance, new SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Defers ad loading by 2000 ms; the message is handled by mHandler on the thread
                // that built the activity.
                mHandler.sendEmptyMessageDelayed(INIT_LOAD_AD, 2000);
                // The mediation debugger opens only when the logging library reports that logging
                // is enabled.
                if (Log.isLoggable()) {
                    AppLovinSdk.getInstance(actInstance).showMediationDebugger();
                }
            }
        });

        AnalyticsBridge.init(actInstance);
        GooglePayBridge.initPaySdk(actInstance);
        FireBaseAnalyticeBridge.init(actInstance);

        FirebaseHelper.init(actInstance);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == INIT_LOAD_AD) {
                // The banner needs the layout; interstitial and reward ads load regardless.
                if (null != rl) {
                    AdsBridge.bannerAdLoad(rl);
                }
                AdsBridge.interstitialAdLoad();
                AdsBridge.rewardVideoAdLoad();
            }
        }
    };

    /**
     * Sends a string to the registered Lua function. The call is queued onto the GL surface's
     * render thread, where the Cocos2d-x engine runs. With no id registered, it returns at once.
     */
    private void noticeNative(final String value) {
        if (mLuaFunctionId == -1) {
            return;
        }
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(actInstance.mLuaFunctionId, value);
            }
        });
    }

    /**
     * Called from Lua to register the callback used by noticeNative; a later call replaces the
     * earlier id.
     */
    public static void setNativeCall(final int functionId) {
        actInstance.mLuaFunctionId = functionId;
    }

    public static String getAppPackageName() {
        return actInstance.getPackageName();
    }

    /**
     * Returns the label shown for the app, or an empty string if the lookup throws.
     */
    public static String getAppName() {
        try {
            return actInstance.getApplicationInfo().loadLabel(actInstance.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the versionName string, not the numeric version code; returns an empty string when
     * the package is not found.
     */
    public static String getStringVersionCode() {
        try {
            return actInstance.getPackageManager().getPackageInfo(actInstance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens a chooser built from a mailto URI with subject and body extras; any exception is
     * swallowed silently.
     */
    public static void sendMail(String email, String subject, String content) {
        try {
            Uri uri = Uri.parse("mailto:" + email);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 主题
            intent.putExtra(Intent.EXTRA_TEXT, content); // 正文
            actInstance.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {

        }

    }

    public static boolean isHooked() {
        return HookInspect.isHooked(actInstance);
    }

    public static String getSignature() {
        return Tools.getSignature(actInstance);
    }

    /**
     * Copies in chunks no larger than the buffer, writing only the byte count each read returned.
     * If the source is missing, nothing is created and no error is reported. Exceptions are
     * printed and swallowed, so callers must check the destination themselves, as shareToFriends
     * does.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    /**
     * Builds an ACTION_SEND chooser on the UI thread; url goes in the text extra and text in the
     * subject extra.
     */
    public static void shareToFriends(final String url, final String text, final String dialogTitle, final String imgPath) {
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, text);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (imgPath != null && !imgPath.equals("")) {
                        // Any stale share.png is deleted first, so the existence check below
                        // reflects only this copy.
                        File f = new File(Environment.getExternalStorageDirectory()+"/share.png");
                        f.delete();
                        copyFile(imgPath, f.getPath());
                        if (f.exists() && f.isFile()) {
                            shareIntent.setType("image/png");
                            Uri uri = Uri.parse("content://" + actInstance.getPackageName() + ".share/share.png");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    } else {
                        shareIntent.setType("text/plain");
                    }
                    actInstance.startActivity(Intent.createChooser(shareIntent, dialogTitle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each of these three methods logs one standard app event through a freshly created
     * AppEventsLogger.
     */
    public static void activatedApp() {
        AppEventsLogger logger = AppEventsLogger.newLogger(actInstance);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
        android.util.Log.e("error_________error", "activatedApp: ======================================111111ß========", null);
    }

    public static void completedTutorial() {
        AppEventsLogger logger = AppEventsLogger.newLogger(actInstance);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL);
    }

    public static void rated() {
        AppEventsLogger logger = AppEventsLogger.newLogger(actInstance);
        logger.logEvent(AppEventsConstants.EVENT_NAME_RATED);
    }

    /**
     * Returns the language code, with Chinese split by country: zh-CN gives "zhs", any other zh
     * country gives "zht", and en-US gives "en".
     */
    public static String getSysLanguage() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (language.equals("zh")) {
            if (country.equals("CN")) {
                language = language + "s";
            }
            else {
                language = language + "t";
            }
        }
        return language;
    }

    public static String getAppInstallTime() {
        try {
            // firstInstallTime is milliseconds since the epoch, returned as a decimal string;
            // returns an empty string on failure.
            return String.valueOf(actInstance.getPackageManager().getPackageInfo(actInstance.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setPushStatus(boolean isChecked) {
        FirebaseHelper.setPushStatus(isChecked);
    }

    public static void preSetShadowColor(int a, int r, int g, int b) {
        Cocos2dxBitmap.preSetShadowColor(a, r, g, b);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets the timer resume toggling the icon.
        mPause = false;
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_RESUME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        // The timer is cancelled and then nulled, so nothing may use mTimer after destroy.
        mTimer = null;
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_DESTROY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_STOP);
        AnalyticsBridge.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_START);
        AnalyticsBridge.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the icon toggling while the activity is not in the foreground.
        mPause = true;
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_PAUSE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            dealSystemUI();
        }
    }

    private void dealSystemUI() {
        // IMMERSIVE_STICKY lets a swipe reveal the bars temporarily, and the LAYOUT flags keep the
        // game laid out at full size while they show.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the billing bridge.
        GooglePayBridge.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches the promoted app if it is installed; otherwise it opens downloadLink with
     * ACTION_VIEW. Any exception, such as one from a bad link or a missing handler, is ignored.
     */
    public static void openCrossPromotion(final String cpPkgName, final String downloadLink) {
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = actInstance.getPackageManager().getLaunchIntentForPackage(cpPkgName);
                    if (intent == null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
                    }
                    actInstance.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }
}
