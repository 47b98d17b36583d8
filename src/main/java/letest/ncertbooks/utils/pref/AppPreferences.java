/*
 * Wraps one SharedPreferences file, named after the app package and opened in private mode, behind
 * static getters and setters for app settings such as font sizes, day mode, server URLs, the
 * daily-update max id and the home list order. Every method goes through getSharedPreferenceObj,
 * which caches the instance opened with the first Context passed in, so later calls reuse it
 * whatever Context they pass. Getters return a fixed default when a key is missing. Most setters
 * write with apply(), which finishes the disk write in the background, while a few use commit(),
 * which writes before returning. The home list is stored as a size key plus one integer key per
 * index.
 */
package letest.ncertbooks.utils.pref;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.helper.util.DayNightPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;

public class AppPreferences {

    /**
     * Show the tablet dialog
     */
    private static final String AlcatelTabletShow = "AlcatelTabletShow";
    /**
     * store the url prefix for the notification
     */
    public static final String URL_PREFIX_UPDATE_SLUG = "url_prefix_update_slug_default";
    public static final String URL_PREFIX_UPDATE_SLUG_DEFAULT = "https://www.studyhub.example/update/";
    private static final String AlcatelTablet_NAME = "AlcatelTablet_name";
    private static final String AlcatelTablet_URL = "AlcatelTablet_url";

    /**
     * for enable and disable the Night mode
     */
    private static final String DAY_MODE = "dayMode";
    private static final String FONT_SIZE = "font_size";
    private static final String API_URL = "api_url";

    public static final String API_HOME_URL = "api_Home_url";
    public static final String API_TranslateKey = "TranslateKey";

    /**
     * store the max id of daily update
     */
    private static final String MAXID_DAILY_UPDATE = "daily_update";

    /**
     * store level of play store flag
     */
    private static final String PLAY_LEVEL = "play_level-";

    private static final String WEBFONT_SIZE = "web_font_size";

    /**
     * To set the url of analytics host
     */
    static final String HOST_ANALYTICS = "host_analytics";

    /**
     * Whether the MuPDF files are loaded
     */
    private static final String Is_MUPDF_LOADED = "is_mupdf_loaded";

    /**
     * Flag for migrating the old notification data.
     */
    public static final String MIGRATE_OLD_NOTIFICATION_DATA = "migrate_old_notification_data";

    /**
     * Filled on first use and shared by every method; being static, it stays cached for as long as
     * the class is loaded.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Reads false until setIsMupdfLoaded has stored true.
     */
    public static boolean getIsMupdfLoaded(Context context) {
        return getSharedPreferenceObj(context).getBoolean(Is_MUPDF_LOADED, false);
    }

    public static void setIsMupdfLoaded(Context mContext, Boolean loaded) {
        getSharedPreferenceObj(mContext).edit().putBoolean(Is_MUPDF_LOADED, loaded).apply();
    }

    public static void setAlcatelTabletShow(Context context, boolean show) {
       getSharedPreferenceObj(context).edit().putBoolean(AlcatelTabletShow, show).apply();
    }

    /**
     * Defaults to true, so the tablet dialog counts as enabled until setAlcatelTabletShow(context,
     * false) is stored.
     */
    public static boolean isAlcatelTabletShow(Context context) {
       return getSharedPreferenceObj(context).getBoolean(AlcatelTabletShow, true);
    }

    public static void setAlcatelTabletName(Context context, String name) {
        getSharedPreferenceObj(context).edit().putString(AlcatelTablet_NAME, name).apply();
    }

    public static void setAlcatelTabletUrl(Context context, String url) {
        getSharedPreferenceObj(context).edit().putString(AlcatelTablet_URL, url).apply();
    }

    /**
     * The name and URL getters fall back to built-in defaults until their setters have stored a
     * value.
     */
    public static String getAlcatelTabletName(Context context) {
        return getSharedPreferenceObj(context).getString(AlcatelTablet_NAME, "Partner Tablets");
    }

    public static String getAlcatelTabletUrl(Context context) {
        return getSharedPreferenceObj(context).getString(AlcatelTablet_URL, "http://www.tablet-partner.example/in/");
    }

    /**
     * A missing key reads as day mode; setDayMode keeps this flag and the DayNightPreference night
     * flag opposite to each other.
     */
    public static boolean isDayMode(Context context) {
        return getSharedPreferenceObj(context).getBoolean(DAY_MODE, true);
    }

    /**
     * Lazily opens the file in private mode. Once cached it never returns null, so the null
     * checks further down always pass.
     */
    private static SharedPreferences getSharedPreferenceObj(Context context) {
        if (sharedPreferences == null) {
            // The file name is the package name, so every caller shares one file; the Context
            // passed here matters only on the first call.
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void setDayMode(Context context, boolean dayMode) {
        // Night mode is stored as the inverse, so dayMode false sets night mode true before the
        // local flag is written.
        DayNightPreference.setNightMode(context, !dayMode);
        // commit() blocks until the write reaches disk, unlike the apply() used by most setters
        // here.
        getSharedPreferenceObj(context).edit().putBoolean(DAY_MODE, dayMode).commit();
    }

    public static void setWebFontSize(Context context, int fontSize) {
        getSharedPreferenceObj(context).edit().putInt(WEBFONT_SIZE, fontSize).apply();
    }

    /**
     * The web font size reads 110 and the plain font size reads 18 until a value has been stored.
     */
    public static int getWebFontSize(Context context) {
        return getSharedPreferenceObj(context).getInt(WEBFONT_SIZE, 110);
    }

    public static void setFontSize(Context context, int fontSize) {
        getSharedPreferenceObj(context).edit().putInt(FONT_SIZE, fontSize).apply();
    }

    public static int getFontSize(Context context) {
        return getSharedPreferenceObj(context).getInt(FONT_SIZE, 18);
    }

    public static void setBaseUrl(Context context, String url) {
        getSharedPreferenceObj(context).edit().putString(API_URL, url).apply();
    }

    /**
     * Falls back to a built-in API address until setBaseUrl has stored one.
     */
    public static String getBaseUrl(Context context) {
        return getSharedPreferenceObj(context).getString(API_URL, "https://www.studyhub.example/api/v7/");
    }

    /**
     * sets max id of daily update
     *
     * @param context application context
     * @param id      max id of daily update
     */
    public static void setMaxIdDailyUpdate(Context context, int id) {
        getSharedPreferenceObj(context).edit().putInt(MAXID_DAILY_UPDATE, id).apply();
    }

    /**
     * gets max id of daily update from shared preference
     *
     * @param context application context
     * @return max id of daily update
     */
    public static int getMaxIdDailyUpdate(Context context) {
        // Returns 0 until setMaxIdDailyUpdate has stored a value.
        return getSharedPreferenceObj(context).getInt(MAXID_DAILY_UPDATE, 0);
    }

    /**
     * sets the play level for the given id
     *
     * @param context application context
     * @param value   play level to store
     * @param id      id for which we are storing, default 0, 1, 2 .........,
     */
    public static void setPlayLevel(Context context, int value, int id) {
        // The id is appended to the key, so id 2 writes to "play_level-2" and each id keeps its
        // own level; the write uses commit().
        getSharedPreferenceObj(context).edit().putInt(PLAY_LEVEL + id, value).commit();
    }

    public static void setHostAnalytics(Context context, String analyticsHost) {
        getSharedPreferenceObj(context).edit().putString(HOST_ANALYTICS, analyticsHost).apply();
    }

    /**
     * Falls back to a built-in analytics address until setHostAnalytics has stored one.
     */
    public static String getHostAnalytics(Context context) {
        return getSharedPreferenceObj(context).getString(HOST_ANALYTICS, "https://metrics.studyhub.example/analytics/");
    }

    /**
     * Generic access for keys without a named method, in the same file; putBoolean writes with
     * commit() and getBoolean defaults to false.
     */
    public static void putBoolean(Context baseContext, String key, boolean value) {
        getSharedPreferenceObj(baseContext).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context baseContext, String key) {
        return getSharedPreferenceObj(baseContext).getBoolean(key, false);
    }

    public static String getSecurityCode(Context context) {
        // Stays null if the package lookup or the digest lookup throws, so callers can get null
        // back.
        String hashKey = null;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // A digest is built for each signature and overwrites hashKey, so the result is the
            // Base64 of the last signature in the array.
            for (final Signature signature : info.signatures) {
                // "SHA" is the standard Java algorithm name for SHA-1, which matches the log
                // messages below.
                final MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // NO_WRAP keeps the Base64 text on one line with no trailing newline.
                hashKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NameNotFoundException thrown");
        } catch (final NoSuchAlgorithmException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown");
        }
        return hashKey;
    }

    private static final String HOMELIST = "home_list";
    private static final String HOMELIST_SIZE = "home_list_size";

    /**
     * Rebuilds the list from indexed keys: with a stored size of 3 it reads home_list0, home_list1
     * and home_list2, each defaulting to 0.
     */
    public static ArrayList<Integer> getHomeListDataAppPref(Context context) {
        ArrayList<Integer> homeListArrayList= new ArrayList<>();
        int size =getSharedPreferenceObj(context).getInt(HOMELIST_SIZE,0);

        for(int i=0;i<size;i++)
        {
            homeListArrayList.add( getSharedPreferenceObj(context).getInt(HOMELIST+i,0));
        }
        // A size of 0, either never written or reset by clearHomeListDataAppPref, returns the
        // default ids from HomeListData instead of an empty list.
        if(size==0)
            return HomeListData.getHomeIdsArrayList();
        return homeListArrayList;
    }

    public static void clearHomeListDataAppPref(Context mContext)
    {
        // A null Context is ignored rather than passed on to the preference lookup.
        if(mContext!=null)
        {
            try {
                // Only the size is reset; the indexed keys stay in the file, but the getter stops
                // reading at size 0.
                getSharedPreferenceObj(mContext).edit().putInt(HOMELIST_SIZE, 0).commit();
            } catch (Exception e) {
                // Any exception from the write is printed and swallowed, so callers do not see it.
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static void addHomeListDataAppPref(Context context,  ArrayList<Integer> homeListArrayList) {
        // The size is written first and each index key after it, all through separate apply()
        // edits.
        getSharedPreferenceObj(context).edit().putInt(HOMELIST_SIZE, homeListArrayList.size()).apply();

        for (int i=0;i<homeListArrayList.size();i++) {
            // Each index key is removed and then rewritten; keys beyond a smaller new size stay in
            // the file but are not read, because the getter stops at the stored size.
            getSharedPreferenceObj(context).edit().remove(HOMELIST+i).apply();
            getSharedPreferenceObj(context).edit().putInt(HOMELIST+i, homeListArrayList.get(i)).apply();

        }
    }
    private static final String USER_PREFERENCE_DATA = "user_preference_data";
    private static final String IS_SYNC_USER_PREFERENCE_DATA = "is_sync_user_preference_data";

    /**
     * Returns an empty string when nothing has been saved.
     */
    public static String getUserPreference(Context context) {
        if(getSharedPreferenceObj(context)!=null) {
            return getSharedPreferenceObj(context).getString(USER_PREFERENCE_DATA, "");
        }
        return "";
    }

    public static void saveUserPreference(Context context, String userPreferenceData)
    {
        if(getSharedPreferenceObj(context)!=null)
            getSharedPreferenceObj(context).edit().putString(USER_PREFERENCE_DATA,userPreferenceData).commit();
    }
    /*
    *This is to check whether updated data is sync to server or not
     */
    public static boolean isUserPreferenceSyncToServer(Context context)
    {
        // Defaults to false, so the data counts as not yet synced until
        // setUserPreferenceSyncToServer stores true.
        if(getSharedPreferenceObj(context)!=null)
            return getSharedPreferenceObj(context).getBoolean(IS_SYNC_USER_PREFERENCE_DATA,false);
        return false;
    }

    public static void setUserPreferenceSyncToServer(Context context,boolean is_sync_user_preference) {
        if(getSharedPreferenceObj(context)!=null)
            getSharedPreferenceObj(context).edit().putBoolean(IS_SYNC_USER_PREFERENCE_DATA,is_sync_user_preference).commit();
    }

    /*
    To set the date of last hit of  today img and its quote
     */
    public static void setTodayQuoteHitServer(Context mContext)
    {
        // Stores the current SupportUtil.TodayTime() string under the key LASTHIT, which
        // isTodateQuoteHit compares against the same call.
        getSharedPreferenceObj(mContext).edit().putString("LASTHIT",""+ SupportUtil.TodayTime()).apply();

    }
    /*
    Is already hit for today
     */
    public static boolean isTodateQuoteHit(Context mContext)
    {
        String lastHit= getSharedPreferenceObj(mContext).getString("LASTHIT","");
        // Case-insensitive match that is true only while TodayTime() returns the same text that
        // was stored; once it returns a different string the result is false.
        if (lastHit.equalsIgnoreCase(SupportUtil.TodayTime()))
        {
            return true;
        }
        return false;
    }

    /*
    To get the url prefix for notification so, notification direct open that url
     */
    public static String  getUrlPrefixUpdateSlug(Context mContext)
   {   if(getSharedPreferenceObj(mContext)!=null)
        return  getSharedPreferenceObj(mContext).getString(URL_PREFIX_UPDATE_SLUG,URL_PREFIX_UPDATE_SLUG_DEFAULT);
    else
        return URL_PREFIX_UPDATE_SLUG_DEFAULT;

   }
    /*
    Set the url prefix for above getUrlPrefixUpdateSlug()
    */
    public static void setUrlPrefixUpdateSlug(Context mContext,String url_prefix_update_slug)
    {
        // Written with apply(); until then getUrlPrefixUpdateSlug returns
        // URL_PREFIX_UPDATE_SLUG_DEFAULT.
        if(getSharedPreferenceObj(mContext)!=null)
            getSharedPreferenceObj(mContext).edit().putString(URL_PREFIX_UPDATE_SLUG, url_prefix_update_slug).apply();
    }
}
