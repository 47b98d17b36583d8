/*
 * Stores the user's category selection as a string through AppPreferences and reads it back as a
 * JSON list of CategorySelection. getSelectionList parses that string, and the id checks build on
 * its result, so every read parses the stored value again.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.utils.pref.AppPreferences;

import model.CategorySelection;

public class UserPreferenceManager {


    public static boolean isUserPreferenceSyncToServer(Context context) {
        return AppPreferences.isUserPreferenceSyncToServer(context);
    }

    public static void setUserPreferenceSyncToServer(Context context,boolean isSync) {
        AppPreferences.setUserPreferenceSyncToServer(context,isSync);
    }

    public static String getUserPreference(Context context) {
        return AppPreferences.getUserPreference(context);
    }

    public static void saveUserPreference(Context context,String mUserPreference) {
        AppPreferences.saveUserPreference(context,mUserPreference);
    }

    /**
     * False for a null or empty string, true for any other stored string; no parsing happens here,
     * so a value that is not valid JSON still counts as saved.
     */
    public static boolean isPreferenceSaved(Context context) {

        String preference = UserPreferenceManager.getUserPreference(context);

        if (TextUtils.isEmpty(preference)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Linear scan that stops at the first matching id; returns false when nothing is saved.
     */
    public static boolean isCategoryIdExistsInList(Context selectCategoryActivity, int categoryId) {

        List<CategorySelection> ids= getSelectionList(selectCategoryActivity);

        if(ids!=null){
            for (CategorySelection category:ids){
                if(category.getId()==categoryId){
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * With nothing saved the result is an empty list rather than null; ids keep the stored list's
     * order and any duplicates.
     */
    public static List<Integer> getSelectionCategoryIds(Context selectCategoryActivity) {
        List<Integer> categoryIds=new ArrayList<>();
        List<CategorySelection> ids= getSelectionList(selectCategoryActivity);

        if(ids!=null){
            for (CategorySelection category:ids){
                categoryIds.add(category.getId());
            }

        }

        return categoryIds;
    }

    public static List<CategorySelection> getSelectionList(Context selectCategoryActivity) {

        String preference = getUserPreference(selectCategoryActivity);
        if(!TextUtils.isEmpty(preference)){

            // The anonymous TypeToken subclass carries the generic type List<CategorySelection>,
            // so the parser can build typed elements.
            return GsonParser.fromJson(preference, new TypeToken<List<CategorySelection>>(){});

        }
        // Returns null, not an empty list, when no preference is stored; both callers above check
        // for this.
        return null;
    }
}
