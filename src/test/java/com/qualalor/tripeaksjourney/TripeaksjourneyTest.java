/*
 * Robolectric tests that build the game activity through setup() and check its static helpers and
 * lifecycle hooks. Most assertions look for one exact line that the ad, analytics, billing and
 * engine classes write to ShadowLog. setUp keeps the controller, the activity, its content root
 * and the main looper's shadow. tearDown finishes the lifecycle only when a test has not already
 * destroyed the activity. Timing checks drive the main looper by hand, either idling it for
 * virtual time or running single tasks.
 */
package com.qualalor.tripeaksjourney;

import static android.os.Looper.getMainLooper;
import static com.qualalor.tripeaksjourney.Tripeaksjourney.*;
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
    private ActivityController<Tripeaksjourney> mController;
    private Tripeaksjourney mActivity;
    private ViewGroup mContent;
    private ShadowLooper mLooper;

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible, so each test begins with a
        // resumed activity.
        mController = Robolectric.buildActivity(Tripeaksjourney.class).setup();
        mActivity = mController.get();
        mContent = mActivity.findViewById(android.R.id.content);
        mLooper = shadowOf(getMainLooper());
    }

    @After
    public void tearDown() {
        if (!mActivity.isDestroyed()) {
            // Runs the rest of the lifecycle in order; a test that already destroyed the activity
            // skips this.
            mController.pause().stop().destroy();
        }
    }

    private static void assertLogged(String tag, String message) {
        // Passes when any log line for the tag equals the message exactly; the message is also the
        // failure text.
        assertTrue(message, ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message)));
    }

    private Intent nextStarted() {
        // Each call pops the next intent the activity started, so consecutive calls read
        // consecutive starts in order.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void launchAndFocusSetImmersiveUi() {
        // Child 0 of the content root is the engine frame and child 1 is the overlay icon; the
        // tests rely on this order.
        ImageView icon = (ImageView) mContent.getChildAt(1);
        // The icon starts nearly transparent, 10 px wide, in the bottom-right corner.
        assertEquals(0.004f, icon.getAlpha(), 0);
        assertEquals(10, icon.getLayoutParams().width);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
        // In the engine frame, the GL view sits at 0 and the RelativeLayout for the banner at 1.
        assertTrue(((ViewGroup) mContent.getChildAt(0)).getChildAt(1) instanceof RelativeLayout);
        View decor = mActivity.getWindow().getDecorView();
        assertEquals(0x1706, decor.getSystemUiVisibility());
        // The flags are cleared first so the focus callback is seen to put the value back, not
        // merely keep it.
        decor.setSystemUiVisibility(0);
        mActivity.onWindowFocusChanged(true);
        assertEquals(0x1706, decor.getSystemUiVisibility());
    }

    @Test
    public void iconBlinksOnlyWhileResumed() throws Exception {
        ImageView icon = (ImageView) mContent.getChildAt(1);
        // The timer is a real thread: run its tasks as they arrive.
        for (int i = 0; i < 400 && icon.getAlpha() == 0.004f; i++) {
            // When the queue is empty, sleeping gives the timer thread time to post; 400 rounds of
            // 5 ms cap the sleeping near two seconds.
            if (mLooper.isIdle()) {
                Thread.sleep(5);
            } else {
                mLooper.runOneTask();
            }
        }
        // The first blink that reaches the UI thread sets alpha to 0.
        assertEquals(0f, icon.getAlpha(), 0);
        // After pause, idling drains anything already posted; if nothing is queued 300 ms later,
        // the timer stopped on pause.
        mController.pause();
        mLooper.idle();
        Thread.sleep(300);
        assertTrue(mLooper.isIdle());
    }

    @Test
    public void adsLoadTwoSecondsAfterSdkIsReady() {
        // The banner container is child 1 of the engine frame.
        ViewGroup container = (ViewGroup) ((ViewGroup) mContent.getChildAt(0)).getChildAt(1);
        // The SDK reports ready during setup, and the ad loads are expected two seconds later, so
        // idling two virtual seconds runs them.
        mLooper.idleFor(Duration.ofSeconds(2));
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        assertLogged("MaxInterstitialAd", "loadAd");
        assertLogged("MaxRewardedAd", "loadAd");
        // The mediation debugger stays closed while the library tag is not loggable at debug
        // level.
        assertTrue(ShadowLog.getLogsForTag("AppLovinSdk").isEmpty());

        // With debug logging on for the plugin tag, a newly created activity opens the mediation
        // debugger.
        ShadowLog.setLoggable(com.plugins.lib.base.Log.TAG, android.util.Log.DEBUG);
        Robolectric.buildActivity(Tripeaksjourney.class).create().destroy();
        assertLogged("AppLovinSdk", "showMediationDebugger");
    }

    @Test
    public void lifecycleReachesAdsAndAnalytics() {
        // setup() has already started the activity, so activateApp is logged before any step here.
        assertLogged("AppEventsLogger", "activateApp");
        // Lets the delayed ad loads run, so a banner exists for pause and resume to reach.
        mLooper.idleFor(Duration.ofSeconds(2));
        mController.pause();
        assertLogged("MaxAdView", "stopAutoRefresh");
        mController.resume();
        assertLogged("MaxAdView", "startAutoRefresh");
        // Stop should deactivate app events, and destroy should release the rewarded ad.
        mController.pause().stop().destroy();
        assertLogged("AppEventsLogger", "deactivateApp");
        assertLogged("MaxRewardedAd", "destroy");
    }

    @Test
    public void purchaseResultReachesBillingHelperUnpaid() {
        // The request code and result go to the billing helper unchanged, and that helper logs
        // every result as unpaid.
        mActivity.onActivityResult(1001, RESULT_OK, null);
        assertLogged("IabHelper", "handleActivityResult 1001 unpaid");
    }

    @Test
    public void noticeNativeCallsLuaOnlyOnceRegistered() throws Exception {
        // noticeNative is private, so the test reaches it by reflection.
        Method noticeNative = Tripeaksjourney.class.getDeclaredMethod("noticeNative", String.class);
        noticeNative.setAccessible(true);
        // With no Lua callback registered, nothing is queued.
        noticeNative.invoke(mActivity, "first");
        assertTrue(mLooper.isIdle());
        // Registering function id 7 makes later notices queue a Lua call on the GL view, which
        // posts it to the UI looper; running one task delivers it.
        setNativeCall(7);
        noticeNative.invoke(mActivity, "second");
        mLooper.runOneTask();
        assertLogged("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString 7 second");
    }

    @Test
    public void appFactsAndLanguage() {
        // Fixes the install time so the reported value is known.
        shadowOf(mActivity.getPackageManager()).getInternalMutablePackageInfo(mActivity.getPackageName())
                .firstInstallTime = 1234567L;
        assertEquals("com.qualalor.tripeaksjourney Tripeaks Journey 1.0 1234567",
                getAppPackageName() + " " + getAppName() + " " + getStringVersionCode() + " " + getAppInstallTime());

        // Simplified and traditional Chinese map to zhs and zht, and US English gives en.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zhs", getSysLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zht", getSysLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("en", getSysLanguage());
    }

    @Test
    public void mailAndShareStartChoosers() throws Exception {
        // Each helper starts a chooser whose EXTRA_INTENT holds the real intent, which is read
        // back here.
        sendMail("a@b.c", "Hi", "Body");
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:a@b.c Hi Body", mail.getDataString() + " "
                + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
        // An empty image path gives a plain-text share.
        shareToFriends("url", "text", "title", "");
        assertEquals("text/plain", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // A real three-byte file switches the share to image/png with a content URI; reading that
        // URI through the resolver yields the same 3 bytes, so the file reached where
        // ShareProvider serves it.
        Path image = Files.write(Files.createTempFile("shot", ".png"), new byte[] {1, 2, 3});
        shareToFriends("url", "text", "title", image.toString());
        Intent withImage = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = withImage.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/png content 3", withImage.getType() + " " + shared.getScheme() + " "
                + mActivity.getContentResolver().openInputStream(shared).readAllBytes().length);
    }

    @Test
    public void copyFileCopiesBytesAndSkipsMissingSource() throws Exception {
        // 3000 bytes with a non-zero last byte make any truncated copy differ from the source.
        byte[] bytes = new byte[3000];
        bytes[2999] = 9;
        String source = Files.write(Files.createTempFile("source", ".bin"), bytes).toString();
        copyFile(source, source + ".copy");
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(source + ".copy")));
        // A missing source must not create the destination file.
        copyFile(source + ".none", source + ".missing");
        assertFalse(new File(source + ".missing").exists());
    }

    @Test
    public void antiTamperSeesHookAndSignature() {
        PackageManager pm = mActivity.getPackageManager();
        // A fresh Robolectric package manager has none of the hook packages.
        assertFalse(isHooked());
        // Installing a package under one listed name is enough for isHooked to report true.
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        shadowOf(pm).installPackage(xposed);
        assertTrue(isHooked());

        // With no signatures the helper gives an empty string; once one is set, its hex text comes
        // back unchanged.
        assertEquals("", getSignature());
        shadowOf(pm).getInternalMutablePackageInfo(mActivity.getPackageName()).signatures =
                new Signature[] {new Signature("0a1b2c")};
        assertEquals("0a1b2c", getSignature());
    }

    @Test
    public void eventsPushAndShadowColourReachTheirSdks() {
        // Each call should log through its SDK class; the shadow colour 255, 16, 32, 48 packs to
        // ARGB ff102030.
        activatedApp();
        completedTutorial();
        rated();
        setPushStatus(false);
        preSetShadowColor(255, 16, 32, 48);
        assertLogged("AppEventsLogger", "logEvent fb_mobile_activate_app");
        assertLogged("AppEventsLogger", "logEvent fb_mobile_tutorial_completion");
        assertLogged("AppEventsLogger", "logEvent fb_mobile_rate");
        assertLogged("FirebaseMessaging", "setAutoInitEnabled false");
        assertLogged("Cocos2dxBitmap", "shadow colour ff102030");
    }

    @Test
    public void crossPromotionOpensInstalledAppElseLink() {
        // With no launcher activity for the package, the link is opened instead.
        openCrossPromotion("com.other", "market://other");
        assertEquals("market://other", nextStarted().getDataString());

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.other";
        launcher.activityInfo.name = "Main";
        // A launcher entry for the package makes the helper start that activity instead of the
        // link.
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other"), launcher);
        openCrossPromotion("com.other", "market://other");
        assertEquals("Main", nextStarted().getComponent().getClassName());
    }
}
