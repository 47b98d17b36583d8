/*
 * Drives the ads library's AdsManager with banner, interstitial, native and app-open ads, whose
 * unit ids come from Remote Config values. setUp clears the ads preferences and writes values
 * whose keys are the package name, with dots turned to underscores, followed by the id name;
 * tearDown clears both again. startAds builds an AdsManager and runs the main looper so loading
 * completes before any assertion. The tests cover loading with ids present, the back-press counter
 * that decides when an interstitial shows, behaviour with no ids and with ads disabled, the
 * app-open cycle, and the list adapter's load-more callback.
 */
package com.midanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.midanix.adapter.NativeAdsListAdapter;
import com.midanix.nativead.NativeAdManager;
import com.midanix.nativead.NativeAdsUIUtil;
import com.midanix.util.AdsPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import letest.ncertbooks.AppStartTest;
import maharashtra.state.board.textbooks.R;

/** The ads library over the AdMob stand-in, its unit ids coming from Remote Config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsFlowTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preferences are already empty when the manager reads
        // them.
        AdsPreferences.getDefaultSharedPref(app).edit().clear().commit();
        // For a package a.b.c the prefix is "a_b_c_", which gives keys such as "a_b_c_banner_id".
        String prefix = app.getPackageName().replace('.', '_') + "_";
        AppStartTest.remoteConfigValues("{\"" + prefix + "banner_id\":\"unit/banner\",\"" + prefix + "interstitial_id\":\"unit/inter\","
                + "\"" + prefix + "naitve_id\":\"unit/native\"}");
    }

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY);
        AdsPreferences.getDefaultSharedPref(app).edit().clear().commit();
    }

    private AdsManager startAds() {
        AdsManager manager = new AdsManager(app, false, app.getPackageName());
        idle();
        return manager;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remoteIdsLoadBannerNativeAndInterstitial() {
        AdsManager manager = startAds();
        boolean[] told = {false};
        // The flag is set by the callback registered under "test", which is expected to fire
        // during loading.
        manager.addCallback("test", () -> told[0] = true);
        NativeAdManager.getInstance().loadNativeAd();
        idle();

        assertTrue(manager.getInterstitialManager().isAdLoaded());
        assertTrue(told[0]);

        RelativeLayout banner = new RelativeLayout(app);
        manager.loadBanner(banner, null, "default");
        idle();
        // The banner container's first child is the AdView, and its first child is a TextView
        // reading "Ad".
        AdView adView = (AdView) banner.getChildAt(0);
        assertEquals("Ad", ((TextView) adView.getChildAt(0)).getText().toString());

        Activity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RelativeLayout row = new RelativeLayout(activity);
        row.addView(LayoutInflater.from(activity).inflate(R.layout.ads_native_unified_card, row, false));
        NativeAdItemViewHolder holder = new NativeAdItemViewHolder(row);
        // Binding with true is expected to mark the holder loaded, keep the row visible and put
        // the native unit id into the ad_body view.
        NativeAdsUIUtil.bindUnifiedNativeAd(activity, holder, true);
        assertTrue(holder.isAdLoaded);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("unit/native", ((TextView) row.findViewWithTag("ad_body")).getText().toString());
    }

    @Test
    public void interstitialOnBackOnlyOnceCounterReachesMax() {
        AdsManager manager = startAds();
        // From zero, one back press raises the counter to 1 without showing an interstitial.
        manager.setCounter(0);
        ActivityController<AdCountingActivity> first = Robolectric.buildActivity(AdCountingActivity.class).setup();
        first.get().onBackPressed();
        idle();
        assertTrue(first.get().isFinishing());
        assertEquals(1, manager.getCounter());
        assertFalse(ShadowLog.getLogsForTag("AdsTest").stream().anyMatch(l -> l.msg.contains("showInterstitial")));

        // From max minus one, the press reaches the maximum: an interstitial is shown and
        // dismissed, the counter resets to 0, and a new interstitial is loaded.
        manager.setCounter(manager.getMaxCount() - 1);
        ActivityController<AdCountingActivity> last = Robolectric.buildActivity(AdCountingActivity.class).setup();
        last.get().onBackPressed();
        idle();
        assertTrue(last.get().isFinishing());
        assertEquals(0, manager.getCounter());
        assertTrue(ShadowLog.getLogsForTag("AdsTest").stream().anyMatch(l -> l.msg.contains("onAdDismissedFullScreenContent")));
        assertTrue(manager.getInterstitialManager().isAdLoaded());
    }

    @Test
    public void screensWorkWithAdsOff() {
        // With the values property cleared there are no ids, so there is no interstitial manager
        // and the banner gets no child.
        System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY);
        AdsManager noIds = startAds();
        assertNull(noIds.getInterstitialManager());
        RelativeLayout banner = new RelativeLayout(app);
        noIds.loadBanner(banner, null, "default");
        idle();
        assertEquals(0, banner.getChildCount());

        ActivityController<AdCountingActivity> screen = Robolectric.buildActivity(AdCountingActivity.class).setup();
        // Even at the maximum count, with no interstitial manager, back still finishes the screen.
        noIds.setCounter(noIds.getMaxCount());
        screen.get().onBackPressed();
        idle();
        assertTrue(screen.get().isFinishing());

        // With ads disabled, even a stored native id and first_load flag lead to nothing loaded,
        // no cached native ad, and the bound row hidden.
        AdsManager.setAdsEnabled(app, false);
        AdsPreferences.getDefaultSharedPref(app).edit().putBoolean("first_load", true).putString("naitve_id", "unit/native").commit();
        AdsManager off = startAds();
        assertFalse(off.getInterstitialManager().isAdLoaded());
        assertFalse(NativeAdManager.getInstance().isNativeAdCache());
        Activity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RelativeLayout row = new RelativeLayout(activity);
        row.addView(LayoutInflater.from(activity).inflate(R.layout.native_pager_ad_app_install, row, false));
        NativeAdsUIUtil.bindUnifiedNativeAd(activity, new NativeAdItemViewHolder(row), false);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void appOpenAdLoadsOnFirstForegroundAndShowsOnNext() {
        startAds();
        // The first onStart loads an ad. The second logs "Will show ad.", and once the looper
        // idles, an ad is available again.
        AppOpenManager appOpen = new AppOpenManager(app, "unit/open");
        appOpen.onStart(ProcessLifecycleOwner.get());
        idle();
        assertTrue(appOpen.isAdAvailable());
        appOpen.onStart(ProcessLifecycleOwner.get());
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(l -> l.msg.equals("Will show ad.")));
        idle();
        assertTrue(appOpen.isAdAvailable());
    }

    @Test
    public void listAdapterAsksForMoreAtTheLastRowUntilStopLoadMore() {
        int[] asked = {0};
        // The abstract hooks are stubbed; with two items, position 1 is the last row.
        NativeAdsListAdapter adapter = new NativeAdsListAdapter(Robolectric.buildActivity(AdsActivity.class).setup().get(),
                java.util.Arrays.asList("a", "b"), R.layout.ads_native_unified_card, () -> asked[0]++) {
            @Override protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) { return null; }
            @Override protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
        RecyclerView.ViewHolder row = new RecyclerView.ViewHolder(new View(app)) { };
        // Binding the last row asks for more once; after stopLoadMore the same bind does not ask
        // again, so the count stays at 1.
        adapter.onBindViewHolder(row, 1);
        adapter.stopLoadMore();
        adapter.onBindViewHolder(row, 1);
        assertEquals(1, asked[0]);
    }
}
