package com.qualalor.tripeaksjourney;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.applovin.mediation.ads.MaxAdView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.time.Duration;
import java.util.Locale;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TripeaksjourneyTest {
    private static final int IMMERSIVE = 0x1706;

    private ActivityController<Tripeaksjourney> mController;
    private Tripeaksjourney mActivity;
    private ViewGroup mContent;
    private ShadowLooper mLooper;

    @Before
    public void setUp() {
        mController = Robolectric.buildActivity(Tripeaksjourney.class).setup();
        mActivity = mController.get();
        mContent = mActivity.findViewById(android.R.id.content);
        mLooper = shadowOf(getMainLooper());
    }

    @After
    public void tearDown() {
        if (!mActivity.isDestroyed()) {
            mController.pause().stop().destroy();
        }
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    private static void assertLogged(String tag, String message) {
        assertTrue(tag + ": " + message, logged(tag, message));
    }

    private Intent nextStarted() {
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void launchAndFocusSetImmersiveUi() {
        ImageView icon = (ImageView) mContent.getChildAt(1);
        assertEquals(0.004f, icon.getAlpha(), 0);
        assertEquals(10, icon.getLayoutParams().width);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
        assertTrue(((ViewGroup) mContent.getChildAt(0)).getChildAt(1) instanceof RelativeLayout);
        View decor = mActivity.getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        mActivity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }

    @Test
    public void iconBlinksOnlyWhileResumed() throws Exception {
        ImageView icon = (ImageView) mContent.getChildAt(1);
        // The timer is a real thread: run the tasks one by one as they arrive.
        for (int i = 0; i < 400 && icon.getAlpha() == 0.004f; i++) {
            if (mLooper.isIdle()) {
                Thread.sleep(5);
            } else {
                mLooper.runOneTask();
            }
        }
        assertEquals(0f, icon.getAlpha(), 0);
        mController.pause();
        mLooper.idle();
        Thread.sleep(300);
        assertTrue(mLooper.isIdle());
    }

    @Test
    public void adsLoadTwoSecondsAfterSdkIsReady() {
        ViewGroup container = (ViewGroup) ((ViewGroup) mContent.getChildAt(0)).getChildAt(1);
        mLooper.idleFor(Duration.ofSeconds(2));
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        assertLogged("MaxInterstitialAd", "loadAd");
        assertLogged("MaxRewardedAd", "loadAd");
        assertFalse(logged("AppLovinSdk", "showMediationDebugger"));

        ShadowLog.setLoggable(com.plugins.lib.base.Log.TAG, android.util.Log.DEBUG);
        Robolectric.buildActivity(Tripeaksjourney.class).create().destroy();
        assertLogged("AppLovinSdk", "showMediationDebugger");
    }

    @Test
    public void lifecycleReachesAdsAndAnalytics() {
        assertLogged("AppEventsLogger", "activateApp");
        mLooper.idleFor(Duration.ofSeconds(2));
        mController.pause();
        assertLogged("MaxAdView", "stopAutoRefresh");
        mController.resume();
        assertLogged("MaxAdView", "startAutoRefresh");
        mController.pause().stop().destroy();
        assertLogged("AppEventsLogger", "deactivateApp");
        assertLogged("MaxRewardedAd", "destroy");
    }

    @Test
    public void purchaseResultReachesBillingHelperUnpaid() {
        mActivity.onActivityResult(1001, -1, null);
        assertLogged("IabHelper", "handleActivityResult 1001 unpaid");
    }

    @Test
    public void noticeNativeCallsLuaOnlyOnceRegistered() throws Exception {
        Method noticeNative = Tripeaksjourney.class.getDeclaredMethod("noticeNative", String.class);
        noticeNative.setAccessible(true);
        noticeNative.invoke(mActivity, "first");
        assertTrue(mLooper.isIdle());
        Tripeaksjourney.setNativeCall(7);
        noticeNative.invoke(mActivity, "second");
        mLooper.runOneTask();
        assertLogged("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString 7 second");
    }

    @Test
    public void appFactsAndLanguage() {
        shadowOf(mActivity.getPackageManager()).getInternalMutablePackageInfo(mActivity.getPackageName())
                .firstInstallTime = 1234567L;
        assertEquals("com.qualalor.tripeaksjourney", Tripeaksjourney.getAppPackageName());
        assertEquals("Tripeaks Journey", Tripeaksjourney.getAppName());
        assertEquals("1.0", Tripeaksjourney.getStringVersionCode());
        assertEquals("1234567", Tripeaksjourney.getAppInstallTime());

        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zhs", Tripeaksjourney.getSysLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zht", Tripeaksjourney.getSysLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("en", Tripeaksjourney.getSysLanguage());
        Locale.setDefault(before);
    }

    @Test
    public void mailAndShareStartChoosers() throws Exception {
        Tripeaksjourney.sendMail("a@b.c", "Hi", "Body");
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:a@b.c Hi Body", mail.getDataString() + " "
                + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
        Tripeaksjourney.shareToFriends("url", "text", "title", "");
        Intent text = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());

        Path image = Files.write(Files.createTempFile("shot", ".png"), new byte[] {1, 2, 3});
        Tripeaksjourney.shareToFriends("url", "text", "title", image.toString());
        Intent withImage = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        File shared = new File(((Uri) withImage.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("image/png share.png 3", withImage.getType() + " " + shared.getName() + " " + shared.length());
    }

    @Test
    public void copyFileCopiesBytesAndSkipsMissingSource() throws Exception {
        byte[] bytes = new byte[3000];
        bytes[2999] = 9;
        String source = Files.write(Files.createTempFile("source", ".bin"), bytes).toString();
        Tripeaksjourney.copyFile(source, source + ".copy");
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(source + ".copy")));
        Tripeaksjourney.copyFile(source + ".none", source + ".missing");
        assertFalse(new File(source + ".missing").exists());
    }

    @Test
    public void antiTamperSeesHookAndSignature() {
        PackageManager pm = mActivity.getPackageManager();
        assertFalse(Tripeaksjourney.isHooked());
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        shadowOf(pm).installPackage(xposed);
        assertTrue(Tripeaksjourney.isHooked());

        assertEquals("", Tripeaksjourney.getSignature());
        shadowOf(pm).getInternalMutablePackageInfo(mActivity.getPackageName()).signatures =
                new Signature[] {new Signature("0a1b2c")};
        assertEquals("0a1b2c", Tripeaksjourney.getSignature());
    }

    @Test
    public void eventsPushAndShadowColourReachTheirSdks() {
        Tripeaksjourney.activatedApp();
        Tripeaksjourney.completedTutorial();
        Tripeaksjourney.rated();
        Tripeaksjourney.setPushStatus(false);
        Tripeaksjourney.preSetShadowColor(255, 16, 32, 48);
        assertLogged("AppEventsLogger", "logEvent fb_mobile_activate_app");
        assertLogged("AppEventsLogger", "logEvent fb_mobile_tutorial_completion");
        assertLogged("AppEventsLogger", "logEvent fb_mobile_rate");
        assertLogged("FirebaseMessaging", "setAutoInitEnabled false");
        assertLogged("Cocos2dxBitmap", "shadow colour ff102030");
    }

    @Test
    public void crossPromotionOpensInstalledAppElseLink() {
        Tripeaksjourney.openCrossPromotion("com.other", "market://other");
        assertEquals("market://other", nextStarted().getDataString());

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.other";
        launcher.activityInfo.name = "Main";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other"), launcher);
        Tripeaksjourney.openCrossPromotion("com.other", "market://other");
        assertEquals("Main", nextStarted().getComponent().getClassName());
    }
}
