/*
 * Loads and shows an AdMob app-open ad when the app process comes to the foreground. The
 * constructor registers the instance both for per-activity callbacks, which keep currentActivity
 * pointing at the latest started or resumed activity, and for process-level lifecycle events.
 * Their onStart calls showAdIfAvailable unless a splash-named activity with intent data or extras
 * is current. A loaded ad counts as usable for four hours. After it is dismissed or fails to show,
 * the reference is cleared and a new load begins, so one ad is held at a time.
 */
package com.midanix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
  private AppOpenAd appOpenAd = null;
   private AppOpenAd.AppOpenAdLoadCallback loadCallback;
   private Activity currentActivity;
  private final Application application;
   private long loadTime = 0;
   private int loadAttempts = 0;
   /**
    * Static, so the flag is shared by every instance; it blocks a second show while one ad is on
    * screen.
    */
   private static boolean isShowingAd = false;
   private String adUnitId;

  public AppOpenManager(Application application, String adUnitId) {
    this.application = application;
    this.adUnitId = adUnitId;
    this.application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    Log.d("AppOpenManager","init");
  }
  private AdRequest createAdRequest() {
      return new AdRequest.Builder().build();
  }
  /**
   * True only when the current activity's class name contains "splash" in any letter case and its
   * intent carries data or extras; onStart then skips the ad.
   */
  private boolean isSplashActivity(){
    if(currentActivity != null){
      if(currentActivity.getClass().getSimpleName().toLowerCase().contains("splash")){
         if (currentActivity.getIntent() != null
            && (currentActivity.getIntent().getData() != null
            || currentActivity.getIntent().getExtras() != null)) {
            return true;
        }
      }
    }
    return false;
  }
  /**
   * e.g. 4 hours gives 4 * 3600 * 1000 = 14,400,000 ms. Before the first load,
   * loadTime is 0.
   */
  private boolean wasLoadedWithin(long hours) {
    long timeSinceLoaded = new Date().getTime() - loadTime;
    long timeInMilliseconds = hours * 3600 * 1000;
    // While loadTime is still 0, the elapsed time is the whole epoch time, far past any window, so
    // the result is false.
    return timeSinceLoaded < timeInMilliseconds;
  }
  public void loadAd() {
    // Returns at once when a fresh ad is already held; an ad older than four hours is replaced.
    if (isAdAvailable()) {
      return;
    }
        loadCallback =new AppOpenAd.AppOpenAdLoadCallback(){
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          super.onAdFailedToLoad(loadAdError);
          // Retries recursively up to AdsManager's retry limit, and not at all when AdsManager has
          // no instance. loadAttempts resets only on success, so once the limit is reached later
          // failures are not retried until some load succeeds.
          if(AdsManager.getInstance()!=null)
          if (loadAttempts < AdsManager.getInstance().getRetryLimit()) {
            loadAttempts++;
            loadAd();
          }
        }
        @Override
        public void onAdLoaded(AppOpenAd ad) {
          super.onAdLoaded(ad);
          appOpenAd = ad;
          loadTime = (new Date()).getTime();
          loadAttempts = 0;
        }
      };
    AppOpenAd.load(
            application, adUnitId, createAdRequest(),
        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }
public boolean isAdAvailable() {
    return appOpenAd != null && wasLoadedWithin(4);

  }
public void showAdIfAvailable() {
    if (!isShowingAd && isAdAvailable()) {
      Log.d("AppOpenManager", "Will show ad.");
      // Set before show so that another foreground event during the show call cannot start a
      // second ad.
      isShowingAd = true;
      FullScreenContentCallback fullScreenContentCallback =new FullScreenContentCallback(){

        @Override
        public void onAdDismissedFullScreenContent() {
            // Clearing the ad and the flag before loading again keeps one ad ready for the next
            // foreground event.
            appOpenAd = null;
            isShowingAd = false;
            loadAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A failed show is handled like a dismissal, so the flag is released and a new load
            // starts.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            isShowingAd = true;
        }
    };
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);
    } else {
      Log.d("AppOpenManager", "Can not show ad.");
      // Starting a load here lets an ad be ready next time; loadAd returns immediately if a fresh
      // ad is already held.
      loadAd();
    }
  }
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}
  @Override
  public void onActivityDestroyed(Activity activity) {
    currentActivity = null;
  }
  @Override
  public void onActivityPaused(Activity activity) {}
  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }
  @Override
  public void onActivityStopped(Activity activity) {}
  @Override
  public void onCreate(LifecycleOwner owner) {
  }
  @Override
  public void onDestroy(LifecycleOwner owner) {
  }
  @Override
  public void onPause(LifecycleOwner owner) {
  }
  @Override
  public void onResume(LifecycleOwner owner) {
  }
  @Override
  public void onStart(LifecycleOwner owner) {
      // Comes from ProcessLifecycleOwner, so it fires when the app as a whole enters the
      // foreground, not for each activity.
      Log.d("AppOpenManager", "LifecycleObserver onStart");
    if(!isSplashActivity()) {
      showAdIfAvailable();
    }
  }
  @Override
  public void onStop(LifecycleOwner owner) {
  }



}
