/*
 * Fetches ad unit IDs from Firebase Remote Config and caches them in the ads SharedPreferences so
 * later launches can use them without waiting. Remote keys are the app package with dots replaced
 * by underscores, then an underscore and the ID name. load() notifies the listener at once when
 * values were stored before this instance was created, then always fetches. A successful fetch and
 * activation writes each non-empty value, marks the first load done, and notifies the listener
 * only if it was not notified earlier, so the listener fires at most once per load call.
 */
package com.midanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.midanix.util.AdsPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteAdConfig {
	private String appPackage;
	private SharedPreferences prefs;
	private Context context;
	private OnConfigCompleteListener onReadyListener;
	private String bannerIdKey = "banner_id";
	private String interstitialIdKey = "interstitial_id";
	private String nativeIdKey = "naitve_id";
	private String firstLoadKey = "first_load";
	private String rewardIdKey = "reward_id";
	private String appOpenIdKey = "app_open_id";
	private String appIdKey = "app_id";
	String testAppId = "ca-app-pub-3940256099942544~3347511713";
	String testBannerId = "ca-app-pub-3940256099942544/6300978111";
	String testInterstitialId = "ca-app-pub-3940256099942544/1033173712";
	String testRewardedId = "ca-app-pub-3940256099942544/5224354917";
	String testNativeId = "ca-app-pub-3940256099942544/2247696110";
	String testNativeVideoId = "ca-app-pub-3940256099942544/1044960115";
	String testAppOpenId = "ca-app-pub-3940256099942544/3419835294";
	private final FirebaseRemoteConfig remoteConfig;
	/**
	 * Passed to remoteConfig.fetch in fetchRemoteConfig. 3600 seconds is one hour.
	 */
	long fetchIntervalSeconds = 3600;
	/**
	 * Read once in the constructor and never updated, so it reflects whether values had been
	 * stored before this instance existed.
	 */
	private boolean firstLoadDone;
	interface OnConfigCompleteListener {
		void onConfigComplete();
	}
	public RemoteAdConfig(Context context, OnConfigCompleteListener
			listener, String appPackage) {
		this.context = context;
		this.appPackage = appPackage;
		this.onReadyListener = listener;
		prefs = getSharedPrefs();
		this.firstLoadDone = prefs.getBoolean(firstLoadKey, false);
		remoteConfig = FirebaseRemoteConfig.getInstance();
	}


	/**
	 * The dot is escaped because replaceAll takes a regex. For example, package com.example.app
	 * with key banner_id reads the remote key com_example_app_banner_id.
	 */
	private String getPrefixedKey(FirebaseRemoteConfig remoteConfig, String key) {
		return remoteConfig.getString(appPackage.replaceAll("\\.", "_")
				+ "_" + key);
	}
	/**
	 * Each ID is copied only when non-empty, so a key missing remotely, for which
	 * FirebaseRemoteConfig.getString returns an empty string, keeps the ID stored earlier.
	 */
	private void storeRemoteValues(FirebaseRemoteConfig remoteConfig) {
		if (!isNullOrEmpty(getPrefixedKey(remoteConfig, appIdKey))) {
			setStoredAppId(getPrefixedKey(remoteConfig, appIdKey));
		}

		if (!isNullOrEmpty(getPrefixedKey(remoteConfig, rewardIdKey))) {
			setStoredRewardId(getPrefixedKey(remoteConfig, rewardIdKey));
		}

		if (!isNullOrEmpty(getPrefixedKey(remoteConfig, bannerIdKey))) {
			setStoredBannerId(getPrefixedKey(remoteConfig, bannerIdKey));
		}

		if (!isNullOrEmpty(getPrefixedKey(remoteConfig, interstitialIdKey))) {
			setStoredInterstitialId(getPrefixedKey(remoteConfig, interstitialIdKey));
		}

		if (!isNullOrEmpty(getPrefixedKey(remoteConfig, nativeIdKey))) {
			setStoredNativeId(getPrefixedKey(remoteConfig, nativeIdKey));
		}

		if (!isNullOrEmpty(getPrefixedKey(remoteConfig, appOpenIdKey))) {
			setStoredAppOpenId(getPrefixedKey(remoteConfig, appOpenIdKey));

		}

		// The first-load flag is set even when no remote value was non-empty, so the next instance
		// notifies its listener immediately in load().
		prefs.edit()
				.putBoolean(firstLoadKey, true)
				.commit();
	}
	private void fetchRemoteConfig() {
		// The interval is the minimum age of cached values: within an hour of the last successful
		// fetch, the SDK serves its cache instead of contacting the server.
		remoteConfig.fetch(
				fetchIntervalSeconds)
				.addOnCompleteListener(
						new OnCompleteListener<Void>() {
							@Override
							public void onComplete(Task<Void> task) {
								if (task.isSuccessful()) {
									// Values are stored once activate completes, whatever its
									// result, because the inner listener does not check it.
									remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
										@Override
										public void onComplete(Task<Boolean> activated) {
											storeRemoteValues(remoteConfig);
											// On a first run the listener waits for this fetch;
											// otherwise load() has already notified it.
											if (!firstLoadDone) {
												onReadyListener.onConfigComplete();
											}
										}
									});
								}
							}
						})
				.addOnFailureListener(
						new OnFailureListener() {
							@Override
							public void onFailure(Exception e) {
								// Failures are only logged, so on a first run the listener is not
								// called after a failed fetch.
								e.printStackTrace();
							}
						}
				);
	}
	public static boolean isNullOrEmpty(String value) {
		return value == null || TextUtils.isEmpty(value);
	}
	/**
	 * Each stored-ID getter returns null until a fetch has stored that ID.
	 */
	public String getStoredAppOpenId() {
		return prefs.getString(appOpenIdKey, null);
	}
	public String getStoredBannerId() {
		return prefs.getString(bannerIdKey, null);
	}

	public SharedPreferences getSharedPrefs() {
		return AdsPreferences.getDefaultSharedPref(context);
	}

	public String getStoredInterstitialId() {
		return prefs.getString(interstitialIdKey, null);

	}
	public String getStoredNativeId() {
		return prefs.getString(nativeIdKey, null);
	}
	public String getTestAppOpenId() {
		return testAppOpenId;
	}
	public String getTestBannerId() {
		return testBannerId;
	}
	public String getTestInterstitialId() {
		return testInterstitialId;
	}
	public String getTestNativeVideoId() {
		return testNativeVideoId;
	}
	/**
	 * Reads the stored flag on each call, unlike firstLoadDone, so it turns true as soon as any
	 * fetch has stored values.
	 */
	public boolean isFirstLoad() {
		return prefs.getBoolean(firstLoadKey, false);

	}
	/**
	 * Each setter uses commit, which writes synchronously on the calling thread, here the Remote
	 * Config completion callback.
	 */
	public void setStoredAppId(String id) {
		prefs.edit().putString(appIdKey, id).commit();
	}
	public void setStoredAppOpenId(String id) {
		prefs.edit().putString(appOpenIdKey, id).commit();
	}
	public void setStoredBannerId(String id) {
		  prefs.edit().putString(bannerIdKey, id).commit();
	}

	public void setStoredInterstitialId(String id) {
		prefs.edit().putString(interstitialIdKey, id).commit();
	}


	public void setStoredNativeId(String id) {
		prefs.edit().putString(nativeIdKey, id).commit();
	}

	public void setStoredRewardId(String id) {
		 prefs.edit().putString(rewardIdKey, id).commit();
	}
	public void load() {
		// IDs stored by an earlier fetch let callers proceed without waiting for the network.
		if (firstLoadDone) {
			onReadyListener.onConfigComplete();
		}
		fetchRemoteConfig();
	}
}
